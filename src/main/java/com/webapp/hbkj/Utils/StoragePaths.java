/*
 * Folder paths, each ending in "/", worked out once when the class is first used. This needs
 * MyApplication to have set its context before then.
 */
package com.webapp.hbkj.Utils;

import android.content.Context;
import android.os.Environment;

import com.webapp.hbkj.MyApplication;

import java.io.File;

/**
 * The app's own folders on external storage (its internal ones when none is mounted).
 */
public class StoragePaths {
	public static final String IMAGE_DIR = dir(MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
	public static final String cacheDir = dir(MyApplication.getContext().getExternalCacheDir());

	private static String dir(File external) {
		Context context = MyApplication.getContext();
		// Both paths fall back to the internal cache folder when the external one is null.
		return (external != null ? external : context.getCacheDir()).getAbsolutePath() + "/";
	}
}
