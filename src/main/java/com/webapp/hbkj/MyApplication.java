/*
 * Keeps the application context in a static field for code that has none of its own, then starts
 * analytics and the share SDK.
 */
package com.webapp.hbkj;

import android.app.Application;
import android.content.Context;

import com.webapp.hbkj.engine.manager.AnalyticsHelper;
import com.webapp.hbkj.engine.manager.ShareManager;

public class MyApplication extends Application {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set before the helpers run, because getContext() returns null until this line.
		context = getApplicationContext();
		AnalyticsHelper.startStatistics();
		ShareManager.initShareSdk(this);
	}
}
