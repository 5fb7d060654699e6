/*
 * Declares one callback that reports an item's view, URL, title, position and two boolean flags
 * when focus changes.
 */
package com.torbedex.suntv.news.client.inteface;

import android.view.View;

/**
 * 横向滚动列表中条目焦点变化的回调
 */
public interface ScrollItemFocusListener {
	public void onFocusItem(View view, boolean flag, String url, String title, boolean tag, int pos);
}
