/*
 * Drives the push SDK from the two saved settings. init starts the SDK and applies the saved flags
 * through setPushEnabled. The sound flag decides whether push runs at all; the vibrate flag only
 * shapes notifications. All calls use the application context from MyApplication, so no activity
 * is needed.
 */
package com.webapp.hbkj.push;

import android.content.Context;

import com.webapp.hbkj.MyApplication;
import com.webapp.hbkj.constants.AppPrefs;

import cn.jpush.android.api.JPushInterface;

/**
 * The push service, set as the user keeps it in the app's settings.
 */
public class PushManager {

	public static void init() {
		JPushInterface.init(context());
		// The sound setting is the on/off switch, so with it off push is stopped again at every
		// init.
		setPushEnabled(AppPrefs.getPrefs().getOpenMusic(), AppPrefs.getPrefs().getOpenVibrate());
	}

	/**
	 * Starts push (sounding, vibrating as given) or stops it.
	 */
	public static void setPushEnabled(boolean enabled, boolean vibrate) {
		if (enabled) {
			JPushInterface.resumePush(context());
			// Sound is always true here, because push is enabled only when the sound setting is
			// on.
			setNotificationStyle(true, vibrate);
		} else {
			JPushInterface.stopPush(context());
		}
	}

	public static void setNotificationStyle(boolean sound, boolean vibrate) {
		JPushInterface.setNotificationStyle(context(), sound, vibrate);
	}

	private static Context context() {
		return MyApplication.getContext();
	}
}
