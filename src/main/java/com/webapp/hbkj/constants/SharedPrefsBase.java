/*
 * Wraps one named SharedPreferences file opened in private mode. The file is looked up again by
 * name on every call rather than kept in a field. Each write opens an editor, applies one value
 * and commits it.
 */
package com.webapp.hbkj.constants;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsBase {

	private String prefsName;
	private Context context;
	private int mode;

	protected SharedPrefsBase(Context context, String prefsName) {
		mode = Context.MODE_PRIVATE;
		this.context = context;
		this.prefsName = prefsName;
	}

	protected String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

	private SharedPreferences getPrefs() {
		// Android caches SharedPreferences per name, so repeated lookups return the same object
		// and stay cheap.
		return context.getSharedPreferences(prefsName, mode);
	}
	
	protected boolean putBoolean(String key, boolean value) {
		// commit writes to disk before returning and reports whether the write succeeded, so
		// callers block until then.
		return getPrefs().edit().putBoolean(key, value).commit();
	}

	protected boolean getBoolean(String key, boolean defValue) {
		return getPrefs().getBoolean(key, defValue);
	}
	
	protected boolean putString(String key, String value) {
		return getPrefs().edit().putString(key, value).commit();
	}
	
	protected Map<String, ?> getAll(){
		return getPrefs().getAll();
	}
}
