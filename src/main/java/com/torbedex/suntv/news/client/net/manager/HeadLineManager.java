/*
 * Loads a page of headline items from a recommendation service, parses the JSON with Gson and
 * hands the result to a fragment's Handler. Message 1002 carries a parsed HeadLineBean and is sent
 * after a 1000 ms delay. Every other outcome, whether a network failure, an unparsable body or a
 * code other than 200, becomes an empty 1003.
 */
package com.torbedex.suntv.news.client.net.manager;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.base.BaseFragment;
import com.torbedex.suntv.news.client.bean.HeadLineBean;

/**
 * Do what? 头条 加载
 */
public class HeadLineManager {

	private static HeadLineManager singleton = null;

	private HeadLineManager() {
	}

	public static HeadLineManager getInstance() {
		if (singleton == null) {
			singleton = new HeadLineManager();
		}
		return singleton;
	}

	/**
	 * date[0] is the page and date[1] the tid, and the page size is fixed at 20. Fewer than two
	 * values throw before the request is built.
	 */
	public void requestHeadLineData(final BaseFragment act, String... date) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("count", "20");
		params.addQueryStringParameter("page", date[0]);
		params.addQueryStringParameter("tid", date[1]);
		HttpUtils http = new HttpUtils(20000);
		http.send(HttpRequest.HttpMethod.POST,
				"http://saasapi.newsapp.example/record/trecommend.php",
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
						LogUtils.i("头条加载成......" + responseInfo.result);
						Gson gson = new Gson();
						// A malformed body leaves the bean null, so it is sent as 1003 below.
						HeadLineBean headLineBean = null;
						try {
							// Gson also returns null for a null body, which lands in the same 1003
							// branch.
							headLineBean = gson.fromJson(
									responseInfo.result, HeadLineBean.class);
						} catch (JsonParseException e) {
							LogUtils.e("头条解析失败：" + e.getMessage());
						}
						// A parsed bean is accepted only when its code is 200, so a well-formed
						// body with code 500 still yields 1003.
						if (headLineBean != null && headLineBean.getCode() == 200) {
							Message message = Message.obtain();
							message.what = 1002;
							message.obj = headLineBean;
							act.getHandler().sendMessageDelayed(message, 1000);
						} else {
							act.getHandler().sendEmptyMessage(1003);
						}
						LogUtils.i("头条加载成");
					}

					 
					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(msg);
						act.getHandler().sendEmptyMessage(1003);
					}
				});

	}

}
