/*
 * LinearLayoutManager subclass that adds only a context constructor, so it starts vertical unless
 * its orientation is changed.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 推荐条、专题条的布局管理器
 */
public class FocusLinearLayoutManager extends LinearLayoutManager {

	public FocusLinearLayoutManager(Context context) {
		super(context);
	}
}
