/*
 * Downloads an APK from the URL passed in the launching intent and hands it to the system package
 * installer. loadData reads the "apkurl" extra and starts a thread running mdownApkRunnable, which
 * streams the response into a fixed file under external storage. While copying, that thread posts
 * DOWN_UPDATE after each chunk, then DOWN_OVER at the end, or message 3 on failure. initHandler
 * reacts to these messages: progress is computed from downLoadFileSize and fileSize, which the
 * download thread writes and the handler reads, and DOWN_OVER calls installApk on the saved file.
 */
package com.torbedex.suntv.news.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.view.RoundProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并安装新版本apk<br>
 */
@ContentView(R.layout.activity_apk_update)
public class UpdataApkActivity extends BaseActivity {

	/**
	 * Message code posted once the whole body has been written; initHandler answers it by calling
	 * installApk.
	 */
	private static final int DOWN_OVER = 1;

	private static final int DOWN_UPDATE = 2;

	private static final String savePath = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	private static final String saveFileName = savePath + "/sunbox5.apk";

	private Thread downLoadThread;

	private Activity mContext;

	private String apkUrl;

	/**
	 * Content length reported by the server; the download thread sets it and the progress case
	 * uses it as the divisor.
	 */
	int fileSize;

	/**
	 * Running total of bytes written, growing by each chunk; it starts at zero for each new
	 * instance.
	 */
	int downLoadFileSize;
	
	@ViewInject(R.id.roundProgressBar)
	private RoundProgressBar mRoundProgressBar;

	private Runnable mdownApkRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				fileSize = conn.getContentLength();
				// A length under 100, including the -1 reported when the server sends no length,
				// counts as a failure and posts message 3 before any file is opened.
				if (fileSize < 100) {
					mHandler.sendEmptyMessage(3);
					return;
				}
				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdir();
				}
				File apkFile = new File(saveFileName);
				FileOutputStream fos = new FileOutputStream(apkFile);

				byte[] buf = new byte[2048];
				// Copies in 2048-byte chunks and posts one progress message per chunk, so a 1 MB
				// body produces about 512 DOWN_UPDATE messages.
				while (true) {
					int c = is.read(buf);
					if (c == -1) {
						break;
					}
					fos.write(buf, 0, c);

					downLoadFileSize += c;
					mHandler.sendEmptyMessage(DOWN_UPDATE);

				}
				fos.close();
				fos.flush();
				is.close();
			} catch (Exception e) {
				Log.e("tag", "UPDATE", e);
				mHandler.sendEmptyMessage(3);
				return;
			}
			mHandler.sendEmptyMessage(DOWN_OVER);
		}
	};

	@Override
	protected void initHandler(Message msg) {
		switch (msg.what) {
		case DOWN_OVER: {
			Log.i("tag", "msg====DOWN_OVER=====");
			installApk();
		}
			break;
		case DOWN_UPDATE: {
			// Multiplying by 100L keeps the product in long so large files cannot overflow int;
			// e.g. 1,500,000 of 3,000,000 bytes gives 50. fileSize is at least 100 here, because
			// smaller lengths return before any DOWN_UPDATE is sent.
			int result = (int) (downLoadFileSize * 100L / fileSize);
			mRoundProgressBar.setProgress(result);
		}
			break;
		// Failure code posted by the download thread for a short length or an exception.
		case 3:
			Toast.makeText(this, "下载文件失败！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

	/**
	 * 安装文件
	 */
	private void installApk() {
		File file = new File(saveFileName);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// ACTION_VIEW on a file URI with the package-archive MIME type opens the installer for the
		// saved APK.
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// Back finishes this screen and then ends the whole process with System.exit(0), which
		// also stops a download still in progress.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			System.exit(0);
			handled = true;
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	/**
	 * 跳转界面<br>
	 */
	public static void invoke(Context context, String apk_url) {
		// A null context does nothing; the URL travels under the "apkurl" key that loadData reads
		// back.
		if (context != null)  {
			Intent inte = new Intent(context, UpdataApkActivity.class);

			inte.putExtra("apkurl", apk_url);
			inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(inte);
		}
	}

	@Override
	public void loadData() {
		// Reads the URL placed by invoke and starts the download on its own thread.
		apkUrl = getIntent().getStringExtra("apkurl");
		Log.i("tag", "msg=====更新apk=====" + apkUrl);
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	@Override
	public void setOnListener() {
		
	}
}
