/*
 * Wraps one private SharedPreferences file, named at construction. Reads return "" or false for
 * keys never saved, and writes use commit(), which writes synchronously before returning.
 */
package com.tortalor.wing.twreport.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class PrefsUtil {

	private final SharedPreferences prefs;

	public PrefsUtil(String name, Context context) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * @return 是否写入成功
	 */
	public boolean saveString(String key, String value) {
		// commit's success flag is passed back so that a caller can detect a failed write;
		// saveBoolean discards it.
		return prefs.edit().putString(key, value).commit();
	}

	public void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	//服务器地址，与设置时保存的键相同
	public String getBaseUrl() {
		// Returns "" when no address has been saved yet.
		return getString("Base_Url");
	}
}
