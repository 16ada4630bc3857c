/*
 * Gives the app's server address, channel id and signing key. All three URL getters return the
 * same base address, and it is read afresh on each call.
 */
package com.webapp.hbkj;

import android.text.TextUtils;

import com.hospital.xafy.R;

/**
 * The hospital's server. Its address is the string resource server_url (this machine), unless the
 * system property hospital.server.url names another one.
 */
public class AppConfig {

	public static String getBaseUrl() {
		String url = System.getProperty("hospital.server.url");
		// TextUtils.isEmpty treats null and empty alike, so an unset property falls back to the
		// resource. This needs MyApplication.onCreate to have run first.
		return TextUtils.isEmpty(url) ? MyApplication.getContext().getString(R.string.server_url) : url;
	}

	public static String getServerUrl() {
		return getBaseUrl();
	}

	public static String getImageBaseUrl() {
		return getBaseUrl();
	}

	public static String getChannelId() {
		return "hbjk_android";
	}

	public static String getSignKey() {
		return MyApplication.getContext().getString(R.string.sign_key);
	}
}
