/*
 * Copies a database bundled in assets into the app's database folder the first time it is asked
 * for, then opens that copy for reading and writing. Once the file exists it is never copied
 * again, even if the asset changes.
 */
package com.webapp.hbkj.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseFileUtil {

	/**
	 * Opens the app's copy of assets/name, copying it on first use.
	 */
	public static SQLiteDatabase openDatabase(Context context, String name) {
		File file = context.getDatabasePath(name);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				// The half-written file is removed, so the next call copies again instead of
				// opening a broken database.
				file.delete();
				throw new IllegalStateException("cannot copy " + name, e);
			}
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}
}
