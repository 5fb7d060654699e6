package com.torbedex.suntv.news.client.xutils;

import android.content.Context;

/**
 * Converts between dp, px and sp using the given context's display metrics; adding 0.5f before the
 * int cast rounds positive values to the nearest whole pixel, e.g. 11 dp at density 1.5 gives 16.5
 * + 0.5, cast to 17.
 */
public class DensityUtil {

	/**
	 * dp 转为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px 转为 sp（按字体缩放比例）
	 */
	public static int px2sp(Context context, float pxValue) {
		// scaledDensity also reflects the user's font size setting, unlike density.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
}
