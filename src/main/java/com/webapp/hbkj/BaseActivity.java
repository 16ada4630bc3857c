/*
 * Base for the app's activities. It keeps one waiting dialog per activity, passes permission
 * results to PermissionHelper, and reports resume and pause to AnalyticsHelper.
 */
package com.webapp.hbkj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.webapp.hbkj.engine.manager.AnalyticsHelper;
import com.webapp.hbkj.engine.manager.PermissionHelper;

public class BaseActivity extends FragmentActivity {
	private Dialog dialog;

	/**
	 * Shows the waiting dialog; getDialog() then gives it.
	 */
	public BaseActivity showDialog() {
		// A showing dialog is reused, so repeated calls never stack a second one. A dismissed
		// dialog is replaced by a new one.
		if (dialog == null || !dialog.isShowing()) {
			dialog = ProgressDialog.show(this, "", "正在处理,请稍候...", true);
		}
		return this;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void dismisDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Empty results are not passed on, so the helper only ever sees a grant array with
		// entries.
		if (grantResults.length > 0) {
			new PermissionHelper(this).onRequestPermissionsResult(requestCode, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}
}
