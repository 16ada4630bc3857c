/*
 * Lists the messages of one message type for the user, fetched from the server 20 per page, with
 * pull-to-refresh and load-more in a child RecyclerViewFragment. The passport id and the
 * MessageBean picked in MessageFragment arrive in the intent. When MessageInfoFragment's delete or
 * update result code comes back, onActivityResult reloads the list and sets this activity's result
 * to OK, so MessageFragment reloads as well.
 */
package com.webapp.hbkj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hospital.xafy.R;
import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.atapter.MessageContentAdapter;
import com.webapp.hbkj.bean.MessageBean;
import com.webapp.hbkj.bean.MessageTypeListBean;
import com.webapp.hbkj.recycler.RecyclerViewFragment;
import com.webapp.hbkj.recycler.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageContentFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private MessageContentAdapter adapter;
	private String PassportId;
	private MessageBean item;
	private RecyclerViewFragment<Serializable> instance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message_content, container, false);
	}

	@Override
	protected void initView() {
		// The key "passportId" matches the one MessageFragment puts when it opens this screen.
		PassportId = getActivity().getIntent().getStringExtra("passportId");
		item = (MessageBean) getActivity().getIntent().getSerializableExtra(MessageBean.class.getName());
		setTitleContent(item.getMessageTypeText());
	}

	@Override
	protected void initData() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("passportId", PassportId));
		parameters.add(new BasicNameValuePair("messagetype", item.getMessageType()));
		// The adapter starts with a null list. Its rows come from the paged request set up below.
		adapter = new MessageContentAdapter(getActivity(), null, this);
		adapter.setPassportId(PassportId);
		RequestParams requestParams = new RequestParams();
		requestParams.setAdapter(adapter);
		requestParams.setClz(MessageTypeListBean.class);
		requestParams.setFragmentParentId(R.id.fragment_parent);
		requestParams.setCanRefresh(true);
		requestParams.setCanLoadMore(true);
		requestParams.setHost(AppConfig.getBaseUrl() + "sms/getmsginfolistbyuser");
		// Rows are read from ResultData and the total from TotalCount. The page number and page
		// size are sent as PageIndex and PreCount.
		requestParams.setListKey("ResultData");
		requestParams.setPageCountKey("TotalCount");
		requestParams.setRequestPageIndexKey("PageIndex");
		requestParams.setRequestPageSizeKey("PreCount");
		requestParams.setPageSize(20);
		requestParams.setParameters(parameters);
		// The child fragment is kept so onActivityResult can start a reload on it.
		instance = RecyclerViewFragment.getInstance(getChildFragmentManager(), requestParams);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If there is no activity, or it is finishing, nothing is reloaded and no result is set.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (adapter == null || adapter.getList() == null) {
			return;
		}
		// Both MessageInfoFragment codes share one branch. Any other result code leaves the list
		// as it is.
		switch (resultCode) {
		case MessageInfoFragment.deleteResultCode:
		case MessageInfoFragment.updateResultCode:
			// The spinner is turned on by hand because this reload was not started by a pull
			// gesture.
			instance.getSwipeRefreshLayout().setRefreshing(true);
			instance.onRefLoadData();
			// RESULT_OK is what MessageFragment waits for on request code 1 before it reloads its
			// type list.
			getActivity().setResult(Activity.RESULT_OK);
			break;
		}
	}
}
