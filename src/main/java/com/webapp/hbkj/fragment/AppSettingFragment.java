/*
 * Settings screen with two switches for the stored music and vibrate preferences, plus a cache row
 * that shows the cache size and clears it on a background thread. initView finds the views,
 * initData fills the switch states and the cache label, and initListener attaches switch listener
 * objects built with this fragment. Clicking a row either flips its switch or starts clearing.
 * onRespance is the completion callback and posts its work back to the UI thread.
 */
package com.webapp.hbkj.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.hospital.xafy.R;
import com.webapp.hbkj.Utils.CacheUtil;
import com.webapp.hbkj.Utils.ResultCallback;
import com.webapp.hbkj.constants.AppPrefs;

/**
 * 应用程序设置页面
 *
 */
public class AppSettingFragment extends BaseFragment implements View.OnClickListener, ResultCallback<Void>{

	private Switch switch_music,switch_vibrate;
	private TextView cache_size;
	/**
	 * Stays empty when reading the cache size fails; both the label update and clear() then treat
	 * the size as unknown.
	 */
	private String totalSize = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_appsetting, container, false);
	}

	@Override
	protected void initView() {
		setTitleContent("系统设置");
		cache_size = (TextView) getView().findViewById(R.id.cache_size);
		getView().findViewById(R.id.music).setOnClickListener(this);
		getView().findViewById(R.id.vibrate).setOnClickListener(this);
		getView().findViewById(R.id.cache).setOnClickListener(this);
		switch_music = (Switch) getView().findViewById(R.id.switch_music);
		switch_vibrate = (Switch) getView().findViewById(R.id.switch_vibrate);
	}

	@Override
	protected void initData() {

		switch_music.setChecked(AppPrefs.getPrefs().getOpenMusic());
		switch_vibrate.setChecked(AppPrefs.getPrefs().getOpenVibrate());

		//初始化缓存文件信息
		try {
			totalSize = CacheUtil.getCacheSize(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(!TextUtils.isEmpty(totalSize)){
			String text = cache_size.getText().toString();
			// Keeps only the label text before the first space, so each call replaces the earlier
			// size suffix instead of adding another, e.g. "Label  共:2MB" becomes "Label" before
			// the new size is appended.
			if(text.contains(" ")){
				text = text.split(" ")[0];
			}
			cache_size.setText(text + "  共:" + totalSize);
		}
	}

	@Override
	protected void initListener() {
		switch_music.setOnCheckedChangeListener(new MusicSwitchListener(this));
		switch_vibrate.setOnCheckedChangeListener(new VibrateSwitchListener(this));
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.music:
			// Row clicks only flip the switch, so the change goes through the listener set in
			// initListener, just as a direct toggle would.
			switch_music.setChecked(!switch_music.isChecked());
			break;
		case R.id.vibrate:
			switch_vibrate.setChecked(!switch_vibrate.isChecked());
			break;
		case R.id.cache:
			clear();
			break;
		}
	}

	private void clear() {
		if(!TextUtils.isEmpty(totalSize)){
			// A size string starting with the digit 0 means nothing is left to clear, so no thread
			// is started and only a toast is shown.
			if("0".equals(totalSize.charAt(0) + "")){
				Toast.makeText(getActivity(), "已经清理过，不需要再次清理", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		showProgressDialog("正在清空缓存文件");
		// Clearing runs on a new thread, with this fragment handed to the runnable; the progress
		// dialog shown above stays up meanwhile.
		new Thread(new CacheCleanRunnable(this)).start();
	}

	@Override
	public void onRespance(Void result) {
		// The callback can arrive after the fragment is detached, when getActivity() is null, or
		// while the activity is finishing; the UI post is skipped in both cases.
		if(getActivity() != null && !getActivity().isFinishing()){
			getActivity().runOnUiThread(new CacheCleanedRunnable(this));
		}
	}

}
