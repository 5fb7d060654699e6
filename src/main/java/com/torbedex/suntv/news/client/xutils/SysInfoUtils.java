/*
 * Reads this package's own PackageInfo, with no flags, and returns its versionName.
 */
package com.torbedex.suntv.news.client.xutils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SysInfoUtils {

	/**
	 * 应用的版本名（manifest 中的 versionName）；读不到时为 ""。
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup yields an empty string rather than an exception.
			return "";
		}
	}
}
