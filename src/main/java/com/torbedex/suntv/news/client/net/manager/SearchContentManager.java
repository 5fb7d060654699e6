/*
 * Sends a search query with a start page and a fixed page size of 20, and hands the reply text to
 * the activity's handler without parsing it. Any non-null body counts as success and goes out as
 * 100019 with the string in obj, so even an empty body reaches the handler as a result. A null
 * body or a network failure sends 100020.
 */
package com.torbedex.suntv.news.client.net.manager;

import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.base.BaseActivity;

/**
 * Do what? 搜索 数据加载
 */
public class SearchContentManager {

	private static SearchContentManager singleton = null;

	private SearchContentManager() {
	}

	public static SearchContentManager getInstance() {
		if (singleton == null) {
			singleton = new SearchContentManager();
		}
		return singleton;
	}

	/**
	 * 每页 20 条；成功发 100019（obj 为 XML 原文），失败发 100020
	 */
	public void requestSearchContentData(final BaseActivity act, String page, String key) {
		RequestParams params = new RequestParams();
		// For example, page "2" with key "news" becomes startPage=2, count=20 and q=news.
		params.addQueryStringParameter("startPage", page);
		params.addQueryStringParameter("count", "20");
		params.addQueryStringParameter("q", key);
		HttpUtils http = new HttpUtils(20000);
		http.send(HttpRequest.HttpMethod.POST,
				"http://s.newsapp.example/tvmfusion/v4/search/feed",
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
						LogUtils.i("搜索结果加载成功.." + responseInfo.result);
						if (null != responseInfo.result) {
							Message message = Message.obtain();
							message.what = 100019;
							message.obj = responseInfo.result;
							act.getHandler().sendMessage(message);
						} else {
							act.getHandler().sendEmptyMessage(100020);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i("搜索结果加载失败.." + msg);
						act.getHandler().sendEmptyMessage(100020);
					}
				});
	}
}
