/*
 * GridView subclass that only forwards the three standard constructors, so its behaviour is that
 * of GridView itself.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 新闻、栏目、搜索结果的网格
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
