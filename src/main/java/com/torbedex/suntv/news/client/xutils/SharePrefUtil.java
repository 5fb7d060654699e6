/*
 * The static accessors open the file by name with MODE_PRIVATE on every call, so they work without
 * the singleton from instance(), which holds no state.
 */
package com.torbedex.suntv.news.client.xutils;

import android.content.Context;

/**
 * 读写 "TVMINING" 偏好文件（与 ShareFileUtils 的调用方使用同一个文件）。
 */
public class SharePrefUtil {

	private static final String SP_NAME = "TVMINING";

	private static SharePrefUtil instance = new SharePrefUtil();

	private SharePrefUtil() {
	}

	public static SharePrefUtil instance() {
		return instance;
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		// commit stores the change on disk before returning, so a save followed by a new process
		// still reads it.
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
