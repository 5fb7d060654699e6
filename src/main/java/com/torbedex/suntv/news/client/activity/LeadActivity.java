/*
 * Shows a three-page guide of local images and lets the remote control page through it. The D-pad
 * left and right keys move the pager, and centre or Enter opens MainActivity and closes this
 * screen. The static invoke method is how other screens start it.
 */
package com.torbedex.suntv.news.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.bean.ImageGalleryData;
import com.torbedex.suntv.news.client.view.ImagePagerView;

@ContentView(R.layout.activity_lead)
public class LeadActivity extends BaseActivity {
	@ViewInject(R.id.activity_welcome_imagepagerview)
	public ImagePagerView imgPagerView;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Each page carries only a drawable resource, with no title or URL, and the pages appear
		// in the order they are added here.
		imgPagerView.addImageData(new ImageGalleryData(null, null, null, R.drawable.lead_fpage));
		imgPagerView.addImageData(new ImageGalleryData(null, null, null, R.drawable.lead_spage));
		imgPagerView.addImageData(new ImageGalleryData(null, null, null, R.drawable.lead_tpage));
	}

	@Override
	public void loadData() {
	}

	@Override
	protected void initHandler(Message msg) {
	}

	@Override
	public void setOnListener() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only key-down events act, and super.onKeyDown still runs afterwards, so keys such as
		// Back keep their default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				imgPagerView.toLeft();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				imgPagerView.toRight();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
				// 确定键
				MainActivity.invoke(this);
				// Finishing here keeps the guide off the back stack, so Back from the main screen
				// does not return to it.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (imgPagerView != null) {
			// The pager's images are released on destroy, guarded by a null check on the injected
			// view.
			imgPagerView.cleare();
		}
	}

	public static void invoke(Context context) {
		if (context != null) {
			Intent it = new Intent(context, LeadActivity.class);
			context.startActivity(it);
		}
	}
}
