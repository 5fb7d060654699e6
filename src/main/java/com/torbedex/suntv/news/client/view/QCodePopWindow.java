/*
 * Popup that shows the QR code image for a share id. Its size comes from dimension resources, it
 * uses the AnimationRight style, and xUtils BitmapUtils loads the image from the URL that
 * QrcodeUtil builds for the id.
 */
package com.torbedex.suntv.news.client.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lidroid.xutils.BitmapUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.xutils.QrcodeUtil;

public class QCodePopWindow extends PopupWindow {

	private Activity context;
	/** popwindow的宽度 **/
	private int width;
	/** popwindow的高度 **/
	private int height;

	private ImageView qcode;
	private String shareTid;
	private BitmapUtils bitmapUtils;

	public QCodePopWindow(Activity context,String shareTid) {
		super(context);
		// shareTid is stored before addPopWindow runs, because that method builds the QR code URL
		// from it.
		this.shareTid= shareTid;
		addPopWindow(context);
	}

	@SuppressLint("NewApi")
	public void addPopWindow(Activity context) {
		this.context = context;
		bitmapUtils = new BitmapUtils(context);

		View view = LayoutInflater.from(context).inflate(
				R.layout.qcode_pop_layout, null);

		setContentView(view);
		qcode = (ImageView) view.findViewById(R.id.qcode_img);

		// Dimension values are resolved to pixels and truncated to int.
		width = (int) context.getResources().getDimension(R.dimen.qcode_width);
		height = (int) context.getResources().getDimension(
				R.dimen.qcode_height);
		setWidth(width);
		setHeight(height);

		setAnimationStyle(R.style.AnimationRight);
		
		String url = QrcodeUtil.getQrcodeUrl(shareTid);
		bitmapUtils.display(qcode, url);

	}

}
