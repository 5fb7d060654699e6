package com.torbedex.suntv.news.client.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lidroid.xutils.BitmapUtils;
import com.torbedex.suntv.news.client.activity.R;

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

		width = (int) context.getResources().getDimension(R.dimen.qcode_width);
		height = (int) context.getResources().getDimension(
				R.dimen.qcode_height);
		setWidth(width);
		setHeight(height);

		setAnimationStyle(R.style.AnimationRight);
		
		// The share link is Base64-encoded with DEFAULT flags, which can add line breaks, and then
		// put into the QR service query unchanged.
		String requestUrl = "http://web.newsapp.example/app/play/?id="+shareTid;
		String baseUrl = Base64.encodeToString(requestUrl.getBytes(), Base64.DEFAULT);
		
		String url = "http://qrcode.example/share/qrcode.php?size=4&url="+baseUrl;
		// BitmapUtils loads the image from the URL and sets it on the qcode view itself.
		bitmapUtils.display(qcode, url);

	}

}
