/*
 * Base for this app's fragments. In onActivityCreated it wires the title bar's back button and
 * then calls initView, initData and initListener in that order. The title helpers look their views
 * up in the fragment's own view and do nothing when the layout lacks them. One ProgressDialog at a
 * time is kept in progressDialog. onResume and onPause report the start and end of a page, under
 * the subclass's simple name, to AnalyticsHelper.
 */
package com.webapp.hbkj.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.engine.manager.AnalyticsHelper;

/**
 * Runs initView, initData and initListener once the view exists, and drives the title bar
 * (layout_title_bar) where the screen has one.
 */
public abstract class BaseFragment extends Fragment {

	View.OnClickListener backListener;
	private ProgressDialog progressDialog;

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initListener();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView must not be null here, so every subclass has to return a view from onCreateView.
		View back = getView().findViewById(R.id.title_back);
		if (back != null) {
			back.setOnClickListener(new BackClickListener(this, back));
		}
		// The order matters to subclasses: CaptureFragment creates beep in initData and reads it
		// in initListener.
		initView();
		initData();
		initListener();
	}

	public void setTitleContent(String title) {
		// These helpers call getView, so they work only while the view exists, between
		// onCreateView and onDestroyView.
		TextView view = getView().findViewById(R.id.title_content);
		if (view != null) {
			view.setText(title);
		}
	}

	public void setTitleTextButton(String text) {
		TextView view = getView().findViewById(R.id.title_text_button);
		if (view != null) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleTextButtonListener(View.OnClickListener listener) {
		View view = getView().findViewById(R.id.title_text_button);
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	public void setBackButVisible(boolean visible) {
		View view = getView().findViewById(R.id.title_back);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void showProgressDialog() {
		showProgressDialog("正在加载...");
	}

	public void showProgressDialog(String message) {
		// Any dialog still showing is closed first, so repeated calls never stack two dialogs.
		dismisProgressDialog();
		// An empty title and an indeterminate spinner; the new dialog replaces the reference.
		progressDialog = ProgressDialog.show(getActivity(), "", message, true);
	}

	public void dismisProgressDialog() {
		// The reference is kept after dismissal, so calling this again is harmless.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The simple class name is the page name, so two subclasses with the same simple name in
		// different packages are counted as one page.
		AnalyticsHelper.trackPageStart(getActivity(), getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.trackPageEnd(getActivity(), getClass().getSimpleName());
	}
}
