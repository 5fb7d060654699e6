/*
 * Posts delayed messages to a BaseFragment's handler, which must handle both codes.
 */
package com.torbedex.suntv.news.client.xutils;

import android.os.Handler;
import android.os.Message;

import com.torbedex.suntv.news.client.base.BaseFragment;

/**
 * 通过 fragment 的 handler 延时发送消息。
 */
public class TimerUtil {

	/** 关闭加载框 */
	private static final int MSG_HIDE_LOADING = 100014;
	/** 全屏标题、进度条的显示或隐藏 */
	private static final int MSG_SCREEN_TITLE = 100015;

	/**
	 * 1 秒后发送 100014（隐藏加载框）。
	 */
	public static void setTimer(BaseFragment fragment) {
		// No earlier message is removed, so repeated calls each deliver their own message one
		// second later.
		fragment.getHandler().sendEmptyMessageDelayed(MSG_HIDE_LOADING, 1000);
	}

	/**
	 * 取消尚未发出的 100015，5 秒后重新发送，obj 为 Boolean：true 显示、false 隐藏全屏标题。
	 */
	public static void setTimerScreen(BaseFragment fragment, boolean show) {
		Handler handler = fragment.getHandler();
		// Removing first restarts the countdown: calls at 0 s and 3 s leave one message, delivered
		// at 8 s carrying the second call's Boolean.
		handler.removeMessages(MSG_SCREEN_TITLE);
		Message msg = handler.obtainMessage(MSG_SCREEN_TITLE, Boolean.valueOf(show));
		handler.sendMessageDelayed(msg, 5000);
	}
}
