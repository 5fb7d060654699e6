/*
 * Requests one page of news for a category and posts the result to the calling fragment's handler.
 * Parameters come positionally from the varargs. A reply that parses with code 200 goes out as
 * 1008 carrying the bean. A parse failure, any other code or a network failure sends 1009 at once,
 * with no delay.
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
import com.torbedex.suntv.news.client.base.BaseFragment;
import com.torbedex.suntv.news.client.bean.OtherNewsBean;

/**
 * Do what? 栏目新闻 加载
 */
public class OtherNewsManager {

	private static OtherNewsManager singleton = null;

	private OtherNewsManager() {
	}

	public static OtherNewsManager getInstance() {
		if (singleton == null) {
			singleton = new OtherNewsManager();
		}
		return singleton;
	}

	/**
	 * obj 依次为 count、tid、tagid、page；成功发 1008（obj 为 OtherNewsBean），否则发 1009
	 */
	public void requestOtherNews(final BaseFragment act, String... obj) {
		RequestParams params = new RequestParams();
		// obj needs at least four elements; fewer throws ArrayIndexOutOfBoundsException before any
		// request is made, and extra elements are ignored. For example, ("20", "1041", "7", "1")
		// sends count=20, tid=1041, tagid=7 and page=1.
		params.addQueryStringParameter("count", obj[0]);
		params.addQueryStringParameter("tid", obj[1]);
		params.addQueryStringParameter("tagid", obj[2]);
		params.addQueryStringParameter("page", obj[3]);
		// Sets a 20000 ms timeout, with a fresh client for each call.
		HttpUtils http = new HttpUtils(20000);
		http.send(HttpRequest.HttpMethod.POST,
				"http://saasapi.newsapp.example/record/tcategory.php",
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
						LogUtils.i("其他新闻加载成功......" + responseInfo.result);
						OtherNewsBean otherNewsBean = null;
						try {
							// A parse exception leaves otherNewsBean null, which falls through to
							// 1009.
							otherNewsBean = new Gson().fromJson(responseInfo.result,
									OtherNewsBean.class);
						} catch (Exception e) {
							LogUtils.e("其他新闻解析失败：" + e.getMessage());
						}
						if (otherNewsBean != null && otherNewsBean.getCode() == 200) {
							Message message = Message.obtain();
							message.what = 1008;
							message.obj = otherNewsBean;
							act.getHandler().sendMessage(message);
						} else {
							act.getHandler().sendEmptyMessage(1009);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(msg);
						act.getHandler().sendEmptyMessage(1009);
					}
				});
	}
}
