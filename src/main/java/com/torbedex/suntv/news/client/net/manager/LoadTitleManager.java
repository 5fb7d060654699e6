/*
 * Fetches the category list with one POST request and reports to the activity through its
 * main-looper handler. If Gson parses the reply, the code is 200 and the list is non-null, the
 * list is first saved through DBManager and then sent as message 1000. A parse failure, any other
 * code, a null list or a network failure instead posts 1001 after 3000 ms. The instance is created
 * lazily on the first getInstance call.
 */
package com.torbedex.suntv.news.client.net.manager;

import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.db.DBManager;

/**
 * Do what? 栏目 加载
 */
public class LoadTitleManager {

	private static LoadTitleManager singleton = null;

	private LoadTitleManager() {
	}

	public static LoadTitleManager getInstance() {
		if (singleton == null) {
			singleton = new LoadTitleManager();
		}
		return singleton;
	}

	/**
	 * 加载栏目并存入数据库；成功发 1000（obj 为 LoadTitleBean），失败 3 秒后发 1001 重新加载
	 */
	public void requestTitleTcategory(final BaseActivity act) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tid", "1041");
		// Sets a 20000 ms timeout for this client; a new HttpUtils is made for each request.
		HttpUtils http = new HttpUtils(20000);
		http.send(HttpRequest.HttpMethod.POST,
				"http://saasapi.newsapp.example/record/category.php",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("栏目加载成功......" + responseInfo.result);
						LoadTitleBean loadTitleBean = null;
						try {
							// Gson errors are caught, so malformed JSON takes the same 1001 path
							// as a failed request.
							loadTitleBean = new Gson().fromJson(responseInfo.result,
									LoadTitleBean.class);
						} catch (Exception e) {
							LogUtils.e("栏目解析失败：" + e.getMessage());
						}
						if (loadTitleBean != null && loadTitleBean.getCode() == 200
								&& loadTitleBean.getMsg() != null) {
							// Saving before sending means the database already holds the list when
							// the activity handles 1000.
							DBManager.getInstance().saveTitleData(loadTitleBean.getMsg());
							Message message = Message.obtain();
							message.what = 1000;
							message.obj = loadTitleBean;
							act.getHandler().sendMessage(message);
						} else {
							act.getHandler().sendEmptyMessageDelayed(1001, 3000);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i("栏目加载失败：" + msg);
						act.getHandler().sendEmptyMessageDelayed(1001, 3000);
					}
				});
	}
}
