/*
 * Startup screen that counts app launches, checks in with a device serial and version, and then
 * either offers an update or moves on. loadData increments startCount in the stored AppInfo and
 * calls LoginManager.login. initHandler then handles message 1010, which carries a Login, or 1011.
 * A non-empty client_software.url shows the ConfirmDialog; choosing 1 opens UpdataApkActivity with
 * that URL, and every other path ends in toMain, which waits two seconds and opens LeadActivity on
 * the first launch or MainActivity afterwards.
 */
package com.torbedex.suntv.news.client.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.bean.AppInfo;
import com.torbedex.suntv.news.client.bean.Login;
import com.torbedex.suntv.news.client.db.DBManager;
import com.torbedex.suntv.news.client.net.manager.LoginManager;
import com.torbedex.suntv.news.client.view.ConfirmDialog;
import com.torbedex.suntv.news.client.xutils.CommonUtil;
import com.torbedex.suntv.news.client.xutils.HardWareUtils;
import com.torbedex.suntv.news.client.xutils.SysInfoUtils;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

	@ViewInject(R.id.version_name)
	TextView versionName;

	private ConfirmDialog updateDialog;
	private AppInfo appInfo;
	private final String mPageName = "WelcomePage";
	private String apkurl;

	@Override
	protected void initView(Bundle savedInstanceState) {
		versionName.setText("V"+SysInfoUtils.getVersionName(this));
		// 升级更新提示
		updateDialog = new ConfirmDialog(WelcomeActivity.this);
		// Result 1 accepts the update; apkurl has already been set by onLoginSuccess before the
		// dialog is shown, and this screen finishes once the download screen is launched.
		updateDialog.setOnSelectListener(new ConfirmDialog.OnSelectListener() {
			@Override
			public void onSelect(int result) {
				if (result == 1) {
					UpdataApkActivity.invoke(WelcomeActivity.this,apkurl);
					//跳转到下载更新界面，结束当前界面
					finish();
				} else {
					toMain();
				}
			}
		});
	}
	@Override
	protected void initHandler(Message msg) {
		switch (msg.what) {
		case 1010: {
			// 数据解析
			if (msg.obj != null) {
				onLoginSuccess((Login) msg.obj);
			} else {
				toMain();
			}
		}
			break;
		// 1011 also skips the update check.
		case 1011: {
			toMain();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void loadData() {
		// 读取统计信息
		appInfo = DBManager.getInstance().getAppInfo();
		// The first run stores startCount 1 and later runs add one; toMain uses the value to
		// choose the first-launch guide.
		if (appInfo == null) {
			appInfo = new AppInfo();
			appInfo.startCount = 1;
		} else {
			appInfo.startCount++;
		}
		// 保存统计信息
		DBManager.getInstance().saveAppInfo(appInfo);
		// 验证登录
		LoginManager.getInstance().login(this, getSN(),
				getVersion());
	}

	@Override
	public void setOnListener() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		DisplayMetrics metric = new DisplayMetrics();
		// 获取显示宽度
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int widthPixels = metric.widthPixels;
		int heightPixels = metric.heightPixels;
		float density = metric.density;
		int densityDpi = metric.densityDpi;

		// 判断网络
		int netStatus = CommonUtil.isNetworkAvailable(getApplicationContext());
		// A status of 0 only shows a toast; startup continues regardless.
		if (0 == netStatus) {
			Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 登录验证成功处理
	 */
	private void onLoginSuccess(Login data) {
		// 判断是否需要升级
		if (data != null&&data.data!=null&&data.data.client_software.url!=null) {
			// An update is offered only when the URL is present and non-empty; a null data or an
			// empty URL both lead to toMain.
			if(!"".equals(data.data.client_software.url)){
				apkurl = data.data.client_software.url;
				updateDialog.show();
				updateDialog.setTitle(getString(R.string.system_update));
				updateDialog.setMessage(getString(R.string.find_new_version));
				updateDialog.hiddenLeadImg();
			} else {
				toMain();
			}
		} else {
			toMain();
		}
	}
	/**
	 * Returns the cached "app_sn" preference when present; otherwise it tries
	 * HardWareUtils.getMacAddress, then getBluetoothMACAddress, then getWifiMacAddress. The first
	 * non-empty value has its colons removed and is cached, e.g. "AA:BB:CC:DD:EE:FF" becomes
	 * "AABBCCDDEEFF". If all three lookups fail, it returns whatever the last one gave, which may
	 * be null or empty.
	 */
	public String getSN() {
		String sn = "";
		sn = this.mShareFileUtils.getString("app_sn", "");
		if (sn != null && sn.length() > 0) {
			// The cached value is stripped of colons again and written back.
			sn = sn.replace(":", "");
			this.mShareFileUtils.setString("app_sn", sn);
		} else {
			sn = HardWareUtils.getMacAddress();
			if (sn != null && sn.length() > 0) {
				sn = sn.replace(":", "");
				this.mShareFileUtils.setString("app_sn", sn);
			} else {
				sn = HardWareUtils.getBluetoothMACAddress();
				if (sn != null && sn.length() > 0) {
					sn = sn.replace(":", "");
					this.mShareFileUtils.setString("app_sn", sn);
				} else {
					sn = HardWareUtils.getWifiMacAddress(this);
					if (sn != null && sn.length() > 0) {
						sn = sn.replace(":", "");
						this.mShareFileUtils.setString("app_sn", sn);
					}
				}
			}
		}
		return sn;
	}

	public String getVersion() {
		// "1.0" is returned only when the package lookup throws.
		String version = "1.0"; // 版本号
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private void toMain() {
		// The two-second delay keeps the welcome screen visible. A startCount of 1 or less means a
		// first launch and opens LeadActivity; a null appInfo opens MainActivity.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (appInfo != null && appInfo.startCount <= 1) {
					LeadActivity.invoke(WelcomeActivity.this);
				} else {
					MainActivity.invoke(WelcomeActivity.this);
				}
				finish();
			}
		}, 2 * 1000);
	}
}
