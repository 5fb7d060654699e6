package com.torbedex.suntv.news.client.animator;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 覆盖在界面内容上方的全屏视图
 */
public class ExplosionField extends View {

	public ExplosionField(Context context) {
		super(context);
	}

	/**
	 * Adds a new field over the activity's content view, filling it, and returns it.
	 */
	public static ExplosionField attach2Window(Activity activity) {
		// This is the frame that holds the activity's layout. Adding the field as the last child
		// draws it above that layout.
		ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		ExplosionField explosionField = new ExplosionField(activity);
		rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return explosionField;
	}
}
