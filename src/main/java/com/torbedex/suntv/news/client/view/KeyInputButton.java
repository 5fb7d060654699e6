/*
 * A button that, when flagged in layout XML as sitting on the left, right or bottom edge of a
 * screen, swallows the D-pad press that would move focus past that edge and reports it to an
 * OnEdgeListener instead. The flags are read once from styled attributes in the XML constructor;
 * the code-only constructor leaves all three false, so such a button behaves like a plain one.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Button;

import com.torbedex.suntv.news.client.activity.R;

public class KeyInputButton extends Button {

	private boolean isLeftEdge;
	private boolean isRightEdge;
	private boolean isBottomEdge;
	private OnEdgeListener lis;

	public KeyInputButton(Context context) {
		super(context);
	}

	public KeyInputButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray tArray = context.obtainStyledAttributes(attrs,
				R.styleable.KeyInputButton);
		isLeftEdge = tArray.getBoolean(
				R.styleable.KeyInputButton_isLeftEdge, false);
		isRightEdge = tArray.getBoolean(R.styleable.KeyInputButton_isRightEdge,
				false);
		isBottomEdge = tArray.getBoolean(R.styleable.KeyInputButton_isBottomEdge,
				false);
		tArray.recycle();
	}

	public boolean isLeftEdge() {
		return isLeftEdge;
	}

	public boolean isRightEdge() {
		return isRightEdge;
	}

	public boolean isBottomEdge() {
		return isBottomEdge;
	}

	public void setOnEdgeListener(OnEdgeListener lis) {
		this.lis = lis;
	}

	public interface OnEdgeListener {
		public void onLeftEdge();

		public void onRightEdge();

		public void onBottomEdge();
	}

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down is intercepted; key-up and unflagged directions go through normal
		// dispatch. An edge key is consumed even when no listener is set, so focus still stays
		// put.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isRightEdge && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (lis != null) {
					lis.onRightEdge();
				}
				return true;
			} else if (isLeftEdge && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (lis != null) {
					lis.onLeftEdge();
				}
				return true;
			}else  if (isBottomEdge && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (lis != null) {
					lis.onBottomEdge();
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
