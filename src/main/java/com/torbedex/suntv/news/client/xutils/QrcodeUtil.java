package com.torbedex.suntv.news.client.xutils;

import android.util.Base64;

public class QrcodeUtil {

	/**
	 * 视频分享页的二维码图片地址：播放页地址 Base64 编码后交给二维码服务（与 QCodePopWindow 相同）。
	 */
	public static String getQrcodeUrl(String guid) {
		String requestUrl = "http://web.newsapp.example/app/play/?id=" + guid;
		String baseUrl = Base64.encodeToString(requestUrl.getBytes(), Base64.DEFAULT);
		return "http://qrcode.example/share/qrcode.php?size=4&url=" + baseUrl;
	}
}
