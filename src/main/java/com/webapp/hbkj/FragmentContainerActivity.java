/*
 * Hosts one fragment, instantiated from the class name in the intent. Back goes to the fragment
 * first when it is a WebFragment that can go back, and activity-level results are handed to the
 * fragment.
 */
package com.webapp.hbkj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.webapp.hbkj.fragment.WebFragment;

/**
 * Shows the fragment whose class name is the extra "AbsolutePath".
 */
public class FragmentContainerActivity extends BaseActivity {
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation. After a restore the manager has already re-added the fragment,
		// so it is looked up instead of being made twice.
		if (savedInstanceState == null) {
			fragment = Fragment.instantiate(this, getIntent().getStringExtra("AbsolutePath"));
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		} else {
			fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
	}

	@Override
	public void onBackPressed() {
		if (fragment instanceof WebFragment && ((WebFragment) fragment).goBack()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests started on the activity (WebEngine, MessageContentAdapter) go to the shown fragment.
		if (requestCode >> 16 == 0 && fragment != null) {
			// The super call above routes requests started by a fragment. This line forwards only
			// those whose upper 16 bits are zero.
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
