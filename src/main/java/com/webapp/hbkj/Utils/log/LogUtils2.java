/*
 * Writes the messages, joined by spaces, as one debug log line under the tag.
 */
package com.webapp.hbkj.Utils.log;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils2 {

	public static void log(String tag, String... msgs) {
		Log.d(tag, TextUtils.join(" ", msgs));
	}
}
