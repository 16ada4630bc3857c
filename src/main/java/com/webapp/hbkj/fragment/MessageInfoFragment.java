/*
 * Shows one message's title, time, HTML content, optional thumbnail and optional web link. It
 * marks the message read on the server when its read status is "0", and the title button offers
 * deletion. Both server calls post PassportId and MsgId through RequestAsyncTask. Delete first
 * shows a progress dialog and is handled by DeleteMessageCallback; the read mark is handled by
 * MarkReadCallback. The two public result codes are the ones MessageContentFragment reloads on.
 */
package com.webapp.hbkj.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hospital.xafy.R;
import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.Utils.http.RequestAsyncTask;
import com.webapp.hbkj.bean.MessageTypeListBean;
import com.webapp.hbkj.recycler.ResultPackage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageInfoFragment extends BaseFragment {
	/**
	 * MessageContentFragment's onActivityResult matches these two codes, and either one makes it
	 * reload its list.
	 */
	public static final int deleteResultCode = 258;
	public static final int updateResultCode = 257;
	private TextView title;
	private TextView time;
	private TextView content;
	MessageTypeListBean messageBean;
	private ImageView imageview;
	private TextView link;
	private String PassportId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message_info, container, false);
	}

	@Override
	protected void initView() {
		title = (TextView) getView().findViewById(R.id.title);
		time = (TextView) getView().findViewById(R.id.time);
		content = (TextView) getView().findViewById(R.id.content);
		imageview = (ImageView) getView().findViewById(R.id.imageview);
		link = (TextView) getView().findViewById(R.id.link);
	}

	@Override
	protected void initData() {
		// The passport id and message come from the intent under the same keys the list screens
		// use.
		PassportId = getActivity().getIntent().getStringExtra("passportId");
		messageBean = (MessageTypeListBean) getActivity().getIntent()
				.getSerializableExtra(MessageTypeListBean.class.getName());
		setTitleContent(messageBean.getMessageTypeText());
		setTitleTextButton("删除");

		if(!TextUtils.isEmpty(messageBean.getThumbnail())){
			StringBuilder sb = new StringBuilder();
			// substring(1) drops the first character of the thumbnail path, so "/img/a.jpg" is
			// appended to the image base URL as "img/a.jpg".
			sb.append(AppConfig.getImageBaseUrl()).append(messageBean.getThumbnail().substring(1));
			Glide.with(this).load(sb.toString()).into(imageview);
		}
		// The link is shown only when it is an http or https URL. Empty or other values hide the
		// view.
		if(!TextUtils.isEmpty(messageBean.getPushLink()) && (URLUtil.isHttpsUrl(messageBean.getPushLink()) ||
				URLUtil.isHttpUrl(messageBean.getPushLink()))){
			link.setText(messageBean.getPushLink());
			link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}else {
			link.setVisibility(View.GONE);
		}

		title.setText(messageBean.getTitle());
		time.setText(messageBean.getPlanDate());
		// Html.fromHtml turns the stored HTML into styled text, so tags such as <b> become spans
		// in the TextView.
		Spanned sp = Html.fromHtml(messageBean.getContentHtml());
		content.setText(sp);

		// Comparing as "0".equals(...) means a null read status skips the update instead of
		// throwing.
		if ("0".equals(messageBean.getReadStatus())) {
			update();
		}
	}

	@Override
	protected void initListener() {
		setTitleTextButtonListener(new DeleteClickListener(this));
		link.setOnClickListener(new OpenUrlClickListener(this));
	}

	/**
	 * delete is package-visible and final, so classes in this package that are given this
	 * fragment, such as its click listener, can call it.
	 */
	final void delete() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("PassportId", PassportId));
		parameters.add(new BasicNameValuePair("MsgId", messageBean.getMsgId()));
		ResultPackage resultPackage = new ResultPackage();
		// The dialog is shown before the request is sent. The callback gets this fragment along
		// with a new ResultPackage.
		showProgressDialog();
		DeleteMessageCallback callback = new DeleteMessageCallback(this, resultPackage);
		new RequestAsyncTask<String>(callback, AppConfig.getBaseUrl() + "sms/deletemsgbyid").post(parameters);
	}

	/**
	 * update is called only from initData, and only for messages whose read status is "0".
	 */
	private void update() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("PassportId", PassportId));
		parameters.add(new BasicNameValuePair("MsgId", messageBean.getMsgId()));

		ResultPackage resultPackage = new ResultPackage();
		MarkReadCallback callback = new MarkReadCallback(this, resultPackage);
		new RequestAsyncTask<String>(callback, AppConfig.getBaseUrl() + "sms/setmsgreadbyid").post(parameters);
	}
}
