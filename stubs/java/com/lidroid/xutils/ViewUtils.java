/*
 * Stand-in for xUtils 2's ViewUtils: sets an activity's content view from its @ContentView and
 * fills the @ViewInject fields of an activity or of any object (a fragment) from a view tree.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Sets the content view named by the first @ContentView found on the activity's class or its
	 * app superclasses, then fills every @ViewInject field with findViewById.
	 */
	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			ContentView contentView = c.getAnnotation(ContentView.class);
			if (contentView != null) {
				activity.setContentView(contentView.value());
				break;
			}
		}
		injectFields(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Fills the handler's @ViewInject fields (private ones and those of its app superclasses too)
	 * with the views of those ids found under view; an id not found there leaves the field null.
	 */
	public static void inject(Object handler, View view) {
		injectFields(handler, view);
	}

	private static void injectFields(Object handler, View root) {
		for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(handler, root.findViewById(viewInject.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("cannot inject " + field, e);
				}
			}
		}
	}

	/** 框架类（android.*、java.*）上没有注解，查找到此为止 */
	private static boolean isFramework(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("java.");
	}
}
