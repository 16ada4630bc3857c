/*
 * Stores app settings in a SharedPreferences file named after the package, reached through one
 * shared instance that getPrefs creates on first use. Plain getters and setters read and write
 * fixed keys directly. putEncrypted and getEncrypted pass both the key and the value through
 * AesCipherUtil, so only ciphertext reaches the file. getAll is overridden to decrypt every stored
 * key and value before handing the map back. All writes go through SharedPrefsBase, which commits
 * each one synchronously.
 */
package com.webapp.hbkj.constants;

import android.content.Context;
import android.text.TextUtils;

import com.webapp.hbkj.MyApplication;
import com.webapp.hbkj.Utils.AesCipherUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AppPrefs extends SharedPrefsBase {
	private static AppPrefs instance;

	public AppPrefs(Context context, String prefsName) {
		super(context, prefsName);
	}


	/**
	 * Synchronized, so two threads making the first call at the same time still create only one
	 * instance.
	 */
	public static synchronized AppPrefs getPrefs(){
		if(instance==null){
			Context context = MyApplication.getContext();
			String packageName = context.getPackageName();
			instance = new AppPrefs(context, packageName);
		}
		return instance;
	}

	@Override
	public Map<String, ?> getAll() {
		Map<String, Object> map = null;
		Map<String, ?> rawMap = super.getAll();
		// Returns null rather than an empty map when nothing is stored.
		if(rawMap!=null&&rawMap.size()>=1){
			Set<String> set = rawMap.keySet();
			if(set!=null&&set.size()>=1){
				Iterator<String> iterator = set.iterator();
				if(iterator!=null){
					map = new HashMap<String, Object>();
					while (iterator.hasNext()) {
						String k = iterator.next();
						// Every value is turned into text first, so a stored boolean true enters
						// decryption as the string "true".
						String v = String.valueOf(rawMap.get(k));
						// Entries with an empty key are left out of the result.
						if(!TextUtils.isEmpty(k)){
							k = AesCipherUtil.getInstance().decrypt(k);
							v = TextUtils.isEmpty(v) ? v : AesCipherUtil.getInstance().decrypt(v);
							map.put(k, v);
						}
					}
				}
			}
		}
		return map;
	}
	
	
	public String getPassportId(){
		// The stored key is literally PassporId; every reader and writer must use that same
		// spelling.
		return instance.getString("PassporId", "");
	}


	public void setPassportId(String PassporId) {
		instance.putString("PassporId", PassporId);
	}
	
	public boolean getOpenMusic() {
		return  instance.getBoolean("openMusic", true);
	}

	public void setOpenMusic(boolean openMusic) {
		instance.putBoolean("openMusic", openMusic);
	}

	public boolean getOpenVibrate() {
		return instance.getBoolean("openVibrate", true);
	}

	public void setOpenVibrate(boolean openVibrate) {
		instance.putBoolean("openVibrate", openVibrate);
	}


	public void putEncrypted(String key, String v){
		if(!TextUtils.isEmpty(key)){
			// A null or empty value is stored as the ciphertext of "", so the key still exists
			// afterwards.
			if(TextUtils.isEmpty(v)){
				v = "";
			}

			key = AesCipherUtil.getInstance().encrypt(key);
			v = AesCipherUtil.getInstance().encrypt(v);
			instance.putString(key, v);
		}
	}

	public String getEncrypted(String key){
		if(TextUtils.isEmpty(key)){
			return null;
		} else {
			// The lookup only finds the entry if encrypt gives the same output for the same key
			// each time, as it did when putEncrypted stored it.
			key = AesCipherUtil.getInstance().encrypt(key);
		}
		// A missing key yields "", which is still passed to decrypt.
		String v = instance.getString(key, "");
		return AesCipherUtil.getInstance().decrypt(v);
	}

	public String getImageBean() {
		return instance.getString("imagebean", "");
	}

	public void setImageBean(String imagebean) {
		instance.putString("imagebean", imagebean);
	}

}
