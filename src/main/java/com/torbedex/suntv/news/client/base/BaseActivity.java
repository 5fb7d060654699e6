package com.torbedex.suntv.news.client.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.ViewUtils;
import com.torbedex.suntv.news.client.xutils.ShareFileUtils;

/**
 * 所有界面的基类：注入布局和控件，按 initView、loadData、setOnListener 的顺序初始化，消息交给 initHandler。
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Made with the object on the main looper, so an instance built with new (not started) still
	 * has a working handler.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Network managers post their result codes here. They are handled on the main thread.
			initHandler(msg);
		}
	};

	/**
	 * Opened on the "TVMINING" preferences in onCreate.
	 */
	protected ShareFileUtils mShareFileUtils = new ShareFileUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened before injection and initView, so subclasses can read preferences in initView.
		mShareFileUtils.initSharePre(this, "TVMINING", MODE_PRIVATE);
		// 设置 @ContentView 布局并注入 @ViewInject 控件
		ViewUtils.inject(this);
		// Views are injected first. Data is loaded once views exist, and listeners are attached
		// last.
		initView(savedInstanceState);
		loadData();
		setOnListener();
	}

	public Handler getHandler() {
		return mHandler;
	}

	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void initHandler(Message msg);

	public abstract void loadData();

	public abstract void setOnListener();
}
