/*
 * Reports connectivity as a code rather than a boolean: 0, 1 or 2, read from the active network of
 * the system connectivity service.
 */
package com.torbedex.suntv.news.client.xutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {

	/**
	 * 网络状态：0 无网络，1 WiFi，2 其他已连接网络（有线、移动等）
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A missing active network and one that exists but is not connected both count as no
		// network.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
