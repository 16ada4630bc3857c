/*
 * Launcher activity. It loads the base address into a WebFragment, lays the HintFragment over it
 * in the same container, asks for storage permission, and finishes when it is sent an intent
 * asking it to exit.
 */
package com.webapp.hbkj;

import android.content.Intent;
import android.os.Bundle;

import com.webapp.hbkj.engine.manager.PermissionHelper;
import com.webapp.hbkj.fragment.HintFragment;
import com.webapp.hbkj.fragment.WebFragment;

/**
 * The launcher: the hospital's page with the countdown hint over it.
 */
public class MainActivity extends BaseActivity {
	private WebFragment webFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new WebFragment is made on every onCreate, even after a restore. The replace below
		// then swaps out whatever the container held.
		webFragment = new WebFragment();
		webFragment.loadWeb(AppConfig.getBaseUrl());
		// The add comes after the replace in one transaction, so the hint is the later child of
		// the content view and draws on top of the page.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, webFragment)
				.add(android.R.id.content, new HintFragment())
				.commit();
		new PermissionHelper(this).checkStoragePermission();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// WebEngine.exit sends -1.
		if (intent.getIntExtra("taget", 0) == -1) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the page's history. Only when there is none does the activity
		// close.
		if (!webFragment.goBack()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests the page started on the activity; a fragment's own requests carry an index above 16 bits.
		if (requestCode >> 16 == 0) {
			webFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
