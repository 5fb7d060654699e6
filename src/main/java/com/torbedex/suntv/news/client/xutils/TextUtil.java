/*
 * Converts half-width ASCII to full-width in a copied char array; control and non-ASCII characters
 * stay, e.g. 'A' (65) becomes 65313.
 */
package com.torbedex.suntv.news.client.xutils;

public class TextUtil {

	/**
	 * 半角字符转为全角：空格变为全角空格（12288），其余 ASCII 可见字符加 65248。
	 * 全角后中英文混排的标题换行整齐。
	 */
	public static String toDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = (char) 12288;
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
