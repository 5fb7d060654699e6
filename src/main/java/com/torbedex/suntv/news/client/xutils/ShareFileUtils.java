/*
 * Keeps one SharedPreferences file in an instance field, so each instance needs initSharePre
 * before any get or set; without it the field is null and every call throws NullPointerException.
 */
package com.torbedex.suntv.news.client.xutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对一个 SharedPreferences 文件的读写，先调用 initSharePre 打开文件。
 */
public class ShareFileUtils {

	private SharedPreferences sharedPreferences;

	public void initSharePre(Context context, String name, int mode) {
		sharedPreferences = context.getSharedPreferences(name, mode);
	}

	public void setBoolean(String key, boolean value) {
		// commit writes synchronously and returns only after the change is stored.
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	public void setString(String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
	}
}
