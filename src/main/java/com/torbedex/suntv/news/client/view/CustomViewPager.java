/*
 * Plain ViewPager subclass that adds only the two standard constructors, so it can be created in
 * code or from layout XML.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面承载 Fragment 的 ViewPager
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
