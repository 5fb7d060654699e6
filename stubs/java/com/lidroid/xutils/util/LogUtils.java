/*
 * Stand-in for xUtils 2's LogUtils: static i/e logging onto android.util.Log, tagged with the
 * calling class's simple name.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private LogUtils() {
	}

	public static void i(String content) {
		Log.i(callerTag(), content == null ? "null" : content);
	}

	public static void e(String content) {
		Log.e(callerTag(), content == null ? "null" : content);
	}

	/** 调用者的类名（去掉包名和内部类后缀） */
	private static String callerTag() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		String className = stack.length > 2 ? stack[2].getClassName() : LogUtils.class.getName();
		className = className.substring(className.lastIndexOf('.') + 1);
		int inner = className.indexOf('$');
		// Unlike xUtils, the tag omits the calling method and line.
		return inner > 0 ? className.substring(0, inner) : className;
	}
}
