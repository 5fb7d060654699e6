package com.torbedex.suntv.news.client.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存实例，初始化图片加载器。
 */
public class Gloable extends Application {

	/**
	 * Null until onCreate has run.
	 */
	private static Gloable instance;

	public static Gloable getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// ImageLoader throws until it is initialised, so this runs before any screen loads images.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public int getScreenWidth() {
		// Uses the current display metrics, so the value changes with orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
}
