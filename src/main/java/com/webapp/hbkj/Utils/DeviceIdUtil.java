/*
 * Gives an id for the device: the Android id when it is set, else a random id. The random id is
 * made on first need and kept in the private prefs file "device", so later calls return the same
 * value.
 */
package com.webapp.hbkj.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

	/**
	 * The device's Android id, or an id made once and kept when the device gives none.
	 */
	public static String getDeviceId(Activity activity) {
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences prefs = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
		id = prefs.getString("id", null);
		if (id == null) {
			// Dashes are removed, so the 36-character UUID becomes 32 hex characters.
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("id", id).apply();
		}
		return id;
	}
}
