/*
 * Turns on a one-line marquee in every constructor, so views created from a layout and views
 * created in code scroll alike.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动显示文字的 TextView（选中状态下不需要焦点也会滚动）
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the scroll without limit.
		setMarqueeRepeatLimit(-1);
		setSelected(true);
	}
}
