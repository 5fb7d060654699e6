/*
 * Platform VideoView with the standard constructors plus getLocalDuration, which returns the
 * platform getDuration value.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索结果播放用的 VideoView
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 视频总时长（毫秒）
	 */
	public int getLocalDuration() {
		return getDuration();
	}
}
