/*
 * Measures and empties the app's internal and external cache folders by walking each tree
 * recursively. A null or missing external folder counts as zero bytes and is skipped.
 */
package com.webapp.hbkj.Utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's caches: its cache folder and its external cache folder.
 */
public class CacheUtil {

	/**
	 * The size as text, e.g. "1.2MB"; "0.0B" when empty.
	 */
	public static String getCacheSize(Context context) {
		double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
		String[] units = {"B", "KB", "MB", "GB"};
		int unit = 0;
		// Divides by 1024 until the value is under 1024 or the unit is GB. 1,258,291 bytes gives
		// 1.2MB, and anything past GB stays in GB.
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		// Locale.US keeps the decimal separator a dot on every device.
		return String.format(Locale.US, "%.1f%s", size, units[unit]);
	}

	public static void clearCache(Context context, ResultCallback<Void> callback) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		if (callback != null) {
			// Runs on the calling thread once deleting is done, always with null.
			callback.onRespance(null);
		}
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are deleted first, so each folder is already empty when its own delete
				// runs. The two cache roots themselves are kept.
				deleteContents(child);
				child.delete();
			}
		}
	}
}
