/*
 * Shows the WelcomeFragment full screen. After a restore the manager brings the fragment back
 * itself, so it is added only once.
 */
package com.webapp.hbkj;

import android.os.Bundle;

import com.webapp.hbkj.fragment.WelcomeFragment;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WelcomeFragment()).commit();
		}
	}
}
