/*
 * Formats the current time with the given pattern in the device time zone and Chinese locale,
 * using a new formatter per call.
 */
package com.webapp.hbkj.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

	public static String formatNow(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
