/*
 * Shows a hint screen with a background image picked at random from the image list stored in
 * preferences. A countdown runs on its own thread, and a button removes the screen. initView
 * starts a POST for the image list, handled by ImageListCallback. initData then draws only from
 * the list already stored. removeFragment takes the fragment off through the activity's fragment
 * manager and does nothing once the activity is gone or finishing.
 */
package com.webapp.hbkj.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hospital.xafy.R;
import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.Utils.http.RequestAsyncTask;
import com.webapp.hbkj.bean.ImageBean;
import com.webapp.hbkj.constants.AppPrefs;
import com.webapp.hbkj.recycler.ResultPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HintFragment extends BaseFragment {

	private View but_layout;
	TextView tv_number; // 显示数字
	/**
	 * This is the countdown start value. It is package-visible, like tv_number, so classes in this
	 * package that are given this fragment can read and change both.
	 */
	int number = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hint, container, false);
	}

	@Override
	protected void initView() {
		but_layout = getView().findViewById(R.id.but_layout);
		tv_number = (TextView) getView().findViewById(R.id.tv_number);

		getImage();
	}

	@Override
	protected void initData() {
		// The number view starts blank. The thread started below gets this fragment and runs apart
		// from the UI thread.
		tv_number.setText("");
		loadImage();
		Thread th=new Thread(new CountdownRunnable(this));
		th.start();
	}

	@Override
	protected void initListener() {
		but_layout.setOnClickListener(new RemoveFragmentClickListener(this));
	}

	private void loadImage() {
		// The stored value is ImageBean JSON parsed with fastjson. When it is null or empty,
		// nothing is loaded.
		String imageBean = AppPrefs.getPrefs().getImageBean();
		if (!TextUtils.isEmpty(imageBean)) {
			ImageBean ib = JSON.parseObject(imageBean, ImageBean.class);
			if(ib != null){
				List<ImageBean.ResultData> elements = ib.getResultData();
				if(elements != null && elements.size() >= 1){
					Random rand = new Random();
					// nextInt(size) returns an index from 0 to size-1. With 4 entries, each of 0,
					// 1, 2 and 3 is equally likely. If the chosen entry is null or has an empty
					// URL, nothing is loaded and no other entry is tried.
					int randNum = rand.nextInt(elements.size());
					ImageBean.ResultData element = elements.get(randNum);
					if(element != null && !TextUtils.isEmpty(element.getImgUrl())){
						// Glide center-crops the image and passes it to a BackgroundDrawableTarget
						// that holds this fragment.
						Glide.with(getActivity()).load(element.getImgUrl()).centerCrop().into(new BackgroundDrawableTarget(this));
					}
				}
			}
		}
	}

	private void getImage(){
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// pagesize 10 with pageindex 1 asks for the first page of at most ten entries.
		parameters.add(new BasicNameValuePair("callindex", "hbjk_appad"));
		parameters.add(new BasicNameValuePair("hospitalid", "hbjk_others"));
		parameters.add(new BasicNameValuePair("pagesize", "10"));
		parameters.add(new BasicNameValuePair("pageindex", "1"));

		ResultPackage resultPackage = new ResultPackage();
		// The callback gets this fragment and a new ResultPackage. The task then sends the
		// parameters as a POST without blocking the caller.
		ImageListCallback callback = new ImageListCallback(this, resultPackage);
		RequestAsyncTask<ImageBean> task = new RequestAsyncTask<>(callback, AppConfig.getBaseUrl() + "cms/getbiaoshiarticlelistforapp");
		task.execute(parameters, RequestAsyncTask.HttpMethod.POST);
	}


	final void removeFragment() {
		// This check stops a transaction from starting on a missing or closing activity, for
		// example when the countdown or a click arrives late.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		// commitAllowingStateLoss still removes the fragment after the activity has saved its
		// state, where commit() would throw. The removal may be lost if that saved state is later
		// restored.
		ft.remove(this).commitAllowingStateLoss();
	}

}
