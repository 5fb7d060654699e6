/*
 * Builds an on-screen keyboard by inflating its key layout into itself and wiring every
 * KeyInputButton, at any nesting depth, as click and edge listener. Clicks map to delete, clear or
 * the key's text. Right and bottom edge reports go to the KeyInputListener. With no listener set,
 * clicks and edge reports are dropped. Arrow keys the children leave unhandled move focus within
 * the keyboard.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torbedex.suntv.news.client.activity.R;

/**
 * 搜索用的屏幕键盘：字母、数字键输入，删除、清空键，按键在边缘按方向键时报告焦点移出
 */
public class KeyInputView extends LinearLayout implements View.OnClickListener,
		KeyInputButton.OnEdgeListener {

	public interface KeyInputListener {
		/** 按下字母或数字键，key 为按键上的字符 **/
		void onkeyClick(String key);

		void onDelete();

		void onClear();

		/** 最右一列按右键 **/
		void onLoseFocusToRight();

		/** 最下一行按下键 **/
		void onBottomLoseFocus();
	}

	private KeyInputListener keyInputListener;

	public KeyInputView(Context context) {
		this(context, null);
	}

	public KeyInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// attachToRoot true puts the layout's views directly under this LinearLayout, so initKeys
		// can walk them straight afterwards.
		LayoutInflater.from(context).inflate(R.layout.view_key_input, this, true);
		initKeys(this);
	}

	/**
	 * 给所有按键设置点击和边缘监听
	 */
	private void initKeys(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof KeyInputButton) {
				child.setOnClickListener(this);
				((KeyInputButton) child).setOnEdgeListener(this);
			} else if (child instanceof ViewGroup) {
				// Recursion reaches keys inside nested rows; views that are neither buttons nor
				// groups are skipped.
				initKeys((ViewGroup) child);
			}
		}
	}

	public void setKeyInputListener(KeyInputListener keyInputListener) {
		this.keyInputListener = keyInputListener;
	}

	@Override
	public void onClick(View v) {
		if (keyInputListener == null) {
			return;
		}
		if (v.getId() == R.id.key_input_delete) {
			keyInputListener.onDelete();
		} else if (v.getId() == R.id.key_input_clear) {
			keyInputListener.onClear();
		} else {
			// Any other clicked view is taken to be a KeyInputButton, since only those get this
			// listener.
			keyInputListener.onkeyClick(((KeyInputButton) v).getText().toString());
		}
	}

	/**
	 * 按键未处理的方向键把焦点移到该方向最近的按键；该方向没有按键时交给页面
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (super.dispatchKeyEvent(event)) {
			return true;
		}
		int direction = 0;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			direction = FOCUS_LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			direction = FOCUS_RIGHT;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			direction = FOCUS_UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			direction = FOCUS_DOWN;
			break;
		}
		// Only key-down events move focus, and non-arrow keys leave direction at 0. For example,
		// DPAD_UP from a top-row key finds nothing inside this view, so false is returned and the
		// event goes on to the page.
		View next = direction == 0 || event.getAction() != KeyEvent.ACTION_DOWN ? null
				: FocusFinder.getInstance().findNextFocus(this, findFocus(), direction);
		return next != null && next.requestFocus(direction);
	}

	@Override
	public void onLeftEdge() {
	}

	@Override
	public void onRightEdge() {
		if (keyInputListener != null) {
			keyInputListener.onLoseFocusToRight();
		}
	}

	@Override
	public void onBottomEdge() {
		if (keyInputListener != null) {
			keyInputListener.onBottomLoseFocus();
		}
	}
}
