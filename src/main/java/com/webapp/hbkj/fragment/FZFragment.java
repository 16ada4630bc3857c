/*
 * Lists the secondary symptoms that DiagnosisDao returns for the query passed in the host
 * activity's intent, and turns the title button into a continue button. initData reads the query
 * and loads the symptoms, then hands them to a child RecyclerViewFragment as a fixed local list
 * with refresh and load-more turned off. The continue click goes to SymptomQueryClickListener,
 * which is given this fragment.
 */
package com.webapp.hbkj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hospital.xafy.R;
import com.webapp.hbkj.atapter.FZAdapter;
import com.webapp.hbkj.bean.diagnos.QueryBean;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;
import com.webapp.hbkj.dao.diagnosis.DiagnosisDao;
import com.webapp.hbkj.recycler.RecyclerViewFragment;
import com.webapp.hbkj.recycler.RequestParams;

import java.util.List;

public class FZFragment extends BaseFragment {
	
	private List<SymBean> symptoms;
	FZAdapter adapter;
	QueryBean queryBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {         
		return inflater.inflate(R.layout.fragment_fz, container, false);
	}
	@Override
	protected void initView() {
		setTitleContent("辅症");
		setTitleTextButton("继续");
	}

	@Override
	protected void initData() {
		// The extra is keyed by the QueryBean class name. The query is kept in a field next to the
		// adapter.
		queryBean = (QueryBean) getActivity().getIntent().getSerializableExtra(QueryBean.class.getName());
		symptoms = new DiagnosisDao().getSymptomsByQuery(queryBean);
		// When the DAO returns null or an empty list, no child list is created and the container
		// stays empty.
		if(symptoms != null && symptoms.size()  >= 1) {
			adapter = new FZAdapter(getActivity(), symptoms);
			RequestParams<SymBean> requestParams = new RequestParams<SymBean>();
			requestParams.setAdapter(adapter);
			requestParams.setClz(SymBean.class);
			requestParams.setFragmentParentId(R.id.fragment_parent);
			requestParams.setCanRefresh(false);
			requestParams.setCanLoadMore(false);
			RecyclerViewFragment.getInstance(getChildFragmentManager(), requestParams);
		}
	}

	@Override
	protected void initListener() {
		setTitleTextButtonListener(new SymptomQueryClickListener(this));
	}
	
}
