/*
 * Shows a custom confirm layout with an image, a title, a message and OK and cancel buttons, and
 * reports which button was pressed through OnSelectListener. The constructor builds the whole
 * view, so setTitle, setMessage and hiddenLeadImg can be called right after construction.
 */
package com.torbedex.suntv.news.client.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.suntv.news.client.activity.R;

/**
 * 确认对话框：标题、内容、图片，确定 / 取消两个按钮，按下后关闭并回调选择结果
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	/**
	 * 选择回调：1 为确定，其他为取消
	 */
	public interface OnSelectListener {
		void onSelect(int result);
	}

	private ImageView leadImg;
	private TextView titleText;
	private TextView messageText;
	private Button confirmBtn;
	private OnSelectListener onSelectListener;

	public ConfirmDialog(Context context) {
		super(context);
		// Must come before setContentView, because a window feature can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		// 只能通过按钮关闭，保证总有一个选择结果
		setCancelable(false);
		leadImg = (ImageView) findViewById(R.id.confirm_dialog_img);
		titleText = (TextView) findViewById(R.id.confirm_dialog_title);
		messageText = (TextView) findViewById(R.id.confirm_dialog_message);
		confirmBtn = (Button) findViewById(R.id.confirm_dialog_ok);
		confirmBtn.setOnClickListener(this);
		findViewById(R.id.confirm_dialog_cancel).setOnClickListener(this);
		// Focus starts on OK, so a D-pad centre press confirms by default.
		confirmBtn.requestFocus();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * Takes a String, so a CharSequence argument goes to Dialog's own setTitle instead of this
	 * text view.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	/**
	 * 隐藏对话框的图片
	 */
	public void hiddenLeadImg() {
		leadImg.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before the listener runs.
		dismiss();
		if (onSelectListener != null) {
			onSelectListener.onSelect(v.getId() == R.id.confirm_dialog_ok ? 1 : 0);
		}
	}
}
