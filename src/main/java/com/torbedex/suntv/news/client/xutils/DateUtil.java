/*
 * Turns server timestamps and millisecond play positions into display strings; each public date
 * method parses through stringToDate and reformats through format, so null or unreadable input
 * becomes an empty string instead of an exception.
 */
package com.torbedex.suntv.news.client.xutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和播放时间的格式化。服务器数据中的日期为 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateUtil {

	private static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 播放时间：不足一小时为 "mm:ss"，否则 "HH:mm:ss"。例如 125000 得 "02:05"。
	 */
	public static String getTime(int ms) {
		// Integer division drops the sub-second part, so 125999 ms still shows as 02:05.
		int totalSeconds = ms / 1000;
		int hours = totalSeconds / 3600;
		// Minutes wrap at 60 because whole hours go to the hours field: 3725000 ms gives 3725 s,
		// that is 1 h, 2 min and 5 s, shown as 01:02:05.
		int minutes = totalSeconds / 60 % 60;
		int seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * 新闻列表的发布时间 "MM-dd HH:mm"，例如 "12-01 08:30"；无法解析时为 ""。
	 */
	public static String getPublishedDate(String published) {
		return format(published, "MM-dd HH:mm");
	}

	/**
	 * 专题列表的发布日期 "yyyy-MM-dd"，例如 "2026-12-01"；无法解析时为 ""。
	 */
	public static String getSpecialSubjectPublishedDate(String published) {
		return format(published, "yyyy-MM-dd");
	}

	/**
	 * 完整的发布时间 "yyyy-MM-dd HH:mm:ss"，供 stringToDate 排序用；无法解析时为 ""。
	 */
	public static String getPublishedDates(String published) {
		return format(published, DATA_FORMAT);
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss"; null when the text is null or cannot be read.
	 */
	public static Date stringToDate(String date) {
		if (date == null) {
			return null;
		}
		try {
			// A formatter is built per call, so no SimpleDateFormat instance is shared between
			// callers or threads.
			return new SimpleDateFormat(DATA_FORMAT, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(String published, String pattern) {
		Date date = stringToDate(published);
		// A null from stringToDate covers both null and unparseable text, so every date getter
		// returns an empty string for either.
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
