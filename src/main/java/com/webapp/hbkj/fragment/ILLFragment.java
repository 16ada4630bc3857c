/*
 * Ranks the suspected illnesses for the query in the intent and lists at most six of them. Tapping
 * one opens DiseaseNameFragment with that illness. For each query symptom (every secondary
 * symptom, then the primary one), the code adds to an illness's number when the symptom's key_no
 * appears in the illness's symlink, and earlier matches add more. Illnesses whose number stays
 * below 1 are dropped, and the rest are sorted with IllComparator(false) and capped at six.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hospital.xafy.R;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.atapter.ILLAdapter;
import com.webapp.hbkj.bean.diagnos.QueryBean;
import com.webapp.hbkj.bean.diagnos.diagnos.ILL;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;
import com.webapp.hbkj.dao.diagnosis.DiagnosisDao;
import com.webapp.hbkj.engine.IllComparator;
import com.webapp.hbkj.recycler.RecyclerViewFragment;
import com.webapp.hbkj.recycler.RequestParams;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ILLFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private ILLAdapter adapter;
	private QueryBean queryBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {         
		return inflater.inflate(R.layout.fragment_ill, container, false);
	}
	@Override
	protected void initView() {
		setTitleContent("疑似疾病");
	}

	@Override
	protected void initData() {
		queryBean =  (QueryBean) getActivity().getIntent().getSerializableExtra(QueryBean.class.getName());
		List<ILL> illnesses = new DiagnosisDao().getIllnessesByQuery(queryBean);
		if(illnesses == null  || illnesses.size() < 1)
			return;
		List<SymBean> fzs = queryBean.getFz();
		// The loop runs fzs.size()+1 times. On the extra last pass, where i == fzs.size(), it uses
		// the primary symptom from getQb() in place of a secondary one.
		for (int i = 0; i < fzs.size()+1; i++) {
			String keyNo = i==fzs.size()?queryBean.getQb().getKey_no():fzs.get(i).getKey_no();
			for (int j = 0; j < illnesses.size(); j++) {
				// The first 35 characters of symlink are skipped before the search.
				String symlink = illnesses.get(j).getSymlink().substring(35);
				int index = symlink.indexOf(keyNo);
				if (index != -1) {
					// count is the distance from the match to the end, so earlier matches score
					// higher. With 20 characters left after the cut, a match at index 5 adds 15
					// and one at index 18 adds 2. indexOf finds only the first occurrence of a
					// key.
					int count = symlink.length()-index;
					int number = illnesses.get(j).number;
					illnesses.get(j).number = number+count;
				}
			}
		}
		// Removing through the iterator avoids the ConcurrentModificationException that
		// list.remove inside a for-each loop would raise.
		Iterator<ILL> iterator = illnesses.iterator();
		while (iterator.hasNext()) {
			ILL illness = iterator.next();
			if (illness.number < 1) {
				iterator.remove();
			}
		}
		// Sorting comes after filtering, so the six kept are the first six in IllComparator(false)
		// order.
		Collections.sort(illnesses, new IllComparator(false));
		List<ILL> subList;
		if (illnesses.size() > 6) {
			// subList returns a view backed by illnesses, not a copy.
			subList = illnesses.subList(0, 6);
		}else{
			subList = illnesses;
		}
		adapter = new ILLAdapter(getActivity(), subList, this);
		RequestParams<ILL> requestParams = new RequestParams<ILL>();
		requestParams.setAdapter(adapter);
		requestParams.setClz(ILL.class);
		requestParams.setFragmentParentId(R.id.fragment_parent);
		requestParams.setCanRefresh(false);
		requestParams.setCanLoadMore(false);
		RecyclerViewFragment.getInstance(getChildFragmentManager(), requestParams);
	}

	@Override
	protected void initListener() {
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's list, which is the capped list of at most six.
		ILL illness = adapter.getList().get(position);
		Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
		intent.putExtra("AbsolutePath", DiseaseNameFragment.class.getName());
		intent.putExtra(ILL.class.getName(), illness);
		startActivity(intent);
	}
}
