/*
 * Lists the user's message types from a single non-paged request, with pull-to-refresh in a child
 * RecyclerViewFragment. Tapping a type opens MessageContentFragment inside
 * FragmentContainerActivity with request code 1. When that screen returns RESULT_OK,
 * onActivityResult shows the refresh spinner and reloads the list. The whole request is built in
 * initView; initData and initListener are empty.
 */
package com.webapp.hbkj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hospital.xafy.R;
import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.atapter.MessageMenuAdapter;
import com.webapp.hbkj.bean.MessageBean;
import com.webapp.hbkj.recycler.RecyclerViewFragment;
import com.webapp.hbkj.recycler.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private MessageMenuAdapter adapter;
	private String PassportId;
	private RecyclerViewFragment<Serializable> instance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message, container, false);
	}

	@Override
	protected void initView() {
		setTitleContent("消息");
		// A missing or empty passport id becomes "", so the request parameter is never null.
		PassportId = getActivity().getIntent().getStringExtra("passportId");
		if (TextUtils.isEmpty(PassportId)) {
			PassportId = "";
		}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("passportId", PassportId));
		// The adapter starts without data. Rows are read from the ResultData key of the response.
		adapter = new MessageMenuAdapter(getActivity(), null, this);
		RequestParams requestParams = new RequestParams();
		requestParams.setAdapter(adapter);
		requestParams.setClz(MessageBean.class);
		requestParams.setFragmentParentId(R.id.fragment_parent);
		requestParams.setCanRefresh(true);
		// Load-more is off, so the whole type list comes from one request.
		requestParams.setCanLoadMore(false);
		requestParams.setHost(AppConfig.getBaseUrl() + "sms/getmsgtypelistbyuser");
		requestParams.setListKey("ResultData");
		requestParams.setParameters(parameters);
		instance = RecyclerViewFragment.getInstance(getChildFragmentManager(), requestParams);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		MessageBean item = adapter.getItem(position);
		Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
		// Every screen here that opens FragmentContainerActivity passes the fragment class name
		// under the AbsolutePath key.
		intent.putExtra("AbsolutePath", MessageContentFragment.class.getName());
		intent.putExtra(MessageBean.class.getName(), item);
		intent.putExtra("passportId", PassportId);
		// Request code 1 is the only one onActivityResult acts on.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// The list reloads only on request 1 with RESULT_OK. Any other pair is ignored.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case Activity.RESULT_OK:
				instance.getSwipeRefreshLayout().setRefreshing(true);
				instance.onRefLoadData();
				break;
			}
			break;
		}
	}
}
