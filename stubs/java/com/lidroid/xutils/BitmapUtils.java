/*
 * Stand-in for xUtils 2's BitmapUtils: hands image loading on to Universal Image Loader
 * (ImageLoader.getInstance(), initialised by the application).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	/**
	 * Loads the image at url into the view: an ImageView shows it as its image, any other view
	 * gets it as its background once loaded. A null or empty url does nothing.
	 */
	public void display(final View container, String url) {
		if (container == null || TextUtils.isEmpty(url)) {
			return;
		}
		if (container instanceof ImageView) {
			ImageLoader.getInstance().displayImage(url, (ImageView) container);
			return;
		}
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					container.setBackground(new BitmapDrawable(context.getResources(), loadedImage));
				}
			}
		});
	}
}
