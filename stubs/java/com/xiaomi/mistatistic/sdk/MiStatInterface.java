/*
 * Stand-in for the Xiaomi statistics SDK's MiStatInterface: the page-timing calls the app makes;
 * nothing is recorded or sent.
 */
package com.xiaomi.mistatistic.sdk;

import android.content.Context;

public class MiStatInterface {

	private MiStatInterface() {
	}

	/** 页面开始（不做统计） */
	public static void recordPageStart(Context context, String pageName) {
	}

	/** 页面结束（不做统计） */
	public static void recordPageEnd() {
	}
}
