/*
 * Lets the user narrow a symptom query by body part. DiagnosisDao returns either sub-parts or
 * symptoms for the query's part id and sex, and the type of the first element decides which list
 * is shown. Choosing a part loads that part's symptoms into a second list, shown in its own
 * container. Choosing a symptom stores it in the query as zz and opens QBFragment with the updated
 * query. All setup happens in initView.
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
import com.webapp.hbkj.atapter.DiagonsAdapter;
import com.webapp.hbkj.atapter.PartAdapter;
import com.webapp.hbkj.bean.diagnos.QueryBean;
import com.webapp.hbkj.bean.diagnos.diagnos.BDA;
import com.webapp.hbkj.bean.diagnos.place.bodypart;
import com.webapp.hbkj.dao.diagnosis.DiagnosisDao;
import com.webapp.hbkj.recycler.RecyclerViewFragment;
import com.webapp.hbkj.recycler.RequestParams;

import java.util.List;

public class PartAndDiagonsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private QueryBean queryBean;
	private DiagnosisDao diagonsDao;
	private View diagons_layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_part_and_diagons, container, false);
	}

	@Override
	protected void initView() {
		setTitleContent("症状列表");
		diagons_layout = getView().findViewById(R.id.diagons_layout);
		queryBean = (QueryBean) getActivity().getIntent().getSerializableExtra(QueryBean.class.getName());
		diagonsDao = new DiagnosisDao();
		// The DAO returns a plain Object. If it is null or an empty list, both layouts stay as the
		// XML defines them.
		Object partOrDiagons = diagonsDao.getPartsOrDiseases(queryBean.getPartid(), queryBean.getSex());
		if (null == partOrDiagons) {
			return;
		}
		List<?> dataList = (List<?>) partOrDiagons;
		if (dataList.size() < 1) {
			return;
		}
		queryBean.setPartid(queryBean.getPartid());
		Object object = dataList.get(0);
		// Only the first element is checked, and the whole list is cast according to its type.
		if (object instanceof bodypart) {
			@SuppressWarnings("unchecked")
			List<bodypart> partList = (List<bodypart>) dataList;
			createPartFragment(partList);
			// The symptom container stays hidden until a part is chosen in onItemClick.
			diagons_layout.setVisibility(View.GONE);
		} else {
			getView().findViewById(R.id.part_layout).setVisibility(View.GONE);
			@SuppressWarnings("unchecked")
			List<BDA> diganosList = (List<BDA>) dataList;
			createDiagonsFragment(diganosList);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
	}

	private void createPartFragment(List<bodypart> partList) {
		PartAdapter adapter = new PartAdapter(getActivity(), partList, this);
		RequestParams<bodypart> requestParams = new RequestParams<bodypart>();
		requestParams.setAdapter(adapter);
		requestParams.setClz(bodypart.class);
		// Parts and symptoms use separate container ids, so both lists can be on screen at once.
		requestParams.setFragmentParentId(R.id.part_layout);
		requestParams.setCanRefresh(false);
		requestParams.setCanLoadMore(false);
		RecyclerViewFragment.getInstance(getChildFragmentManager(), requestParams);
	}

	private void createDiagonsFragment(List<BDA> diganosList) {
		DiagonsAdapter adapter = new DiagonsAdapter(getActivity(), diganosList, this);
		RequestParams<BDA> requestParams = new RequestParams<BDA>();
		requestParams.setAdapter(adapter);
		requestParams.setClz(BDA.class);
		requestParams.setFragmentParentId(R.id.diagons_layout);
		requestParams.setCanRefresh(false);
		requestParams.setCanLoadMore(false);
		RecyclerViewFragment.getInstance(getChildFragmentManager(), requestParams);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are told apart by the object in their view tag. A null tag is ignored, and anything
		// that is not a bodypart is cast to BDA.
		Object object = view.getTag();
		if (null == object) {
			return;
		}
		if (object instanceof bodypart) {
			bodypart bpart = (bodypart) object;
			// The part id is stored as a string, and the symptoms for that part are fetched with
			// the query's sex.
			queryBean.setPartid("" + bpart.getId());
			List<BDA> bdaList = diagonsDao.getDiseasesByPart(bpart.getId() + "", queryBean.getSex());
			diagons_layout.setVisibility(View.VISIBLE);
			// Each part click makes the diagons container visible and builds a new symptom list
			// for the chosen part.
			createDiagonsFragment(bdaList);

		} else {
			BDA bda = (BDA) object;
			queryBean.setZz(bda);
			Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
			intent.putExtra("AbsolutePath", QBFragment.class.getName());
			// The extra key is the query's class name, which is the key FZFragment and ILLFragment
			// read.
			intent.putExtra(queryBean.getClass().getName(), queryBean);
			startActivity(intent);
		}

	}

}
