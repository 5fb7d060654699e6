package com.torbedex.suntv.news.client.xutils;

import android.util.Base64;

public class QrcodeUtil {

	/**
	 * 分享页的二维码图片地址（HeadLineFragment 传视频的 guid，QCodePopWindow 传专题的 shareTid）。
	 * 分享页地址按 DEFAULT 标志 Base64 编码（可能带换行），原样放进二维码服务的参数。
	 */
	public static String getQrcodeUrl(String guid) {
		String requestUrl = "http://web.newsapp.example/app/play/?id=" + guid;
		// getBytes uses the platform charset, which is UTF-8 on Android, so non-ASCII guids are
		// encoded as UTF-8.
		String encodedUrl = Base64.encodeToString(requestUrl.getBytes(), Base64.DEFAULT);
		return "http://qrcode.example/share/qrcode.php?size=4&url=" + encodedUrl;
	}
}
