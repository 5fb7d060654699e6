/*
 * Fetches one page of a subject category from a record service and reports it to a screen's
 * Handler. Both request methods send the same POST and share parse, which turns the body into a
 * SpecialSubjectDetailBean. They differ only in whether a BaseFragment or a BaseActivity receives
 * the result. A bean with code 200 is sent at once as message 1004. A failed request, a body that
 * does not parse, or any other code sends an empty 10005.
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
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.base.BaseFragment;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;

/**
 * Do what? 专题 数据加载
 */
public class SpecialSubjectManager {

	private static SpecialSubjectManager singleton = null;

	private SpecialSubjectManager() {
	}

	public static SpecialSubjectManager getInstance() {
		if (singleton == null) {
			singleton = new SpecialSubjectManager();
		}
		return singleton;
	}

	/**
	 * A malformed body gives null, which both requests send as 10005.
	 */
	private static SpecialSubjectDetailBean parse(String result) {
		try {
			// A new Gson is built on each call; a null body also makes fromJson return null, which
			// callers treat like a malformed one.
			return new Gson().fromJson(result, SpecialSubjectDetailBean.class);
		} catch (JsonParseException e) {
			LogUtils.e("专题解析失败：" + e.getMessage());
			return null;
		}
	}

	/**
	 * obj needs four values in the order count, tid, tagid, page, all sent as strings; e.g. ("20",
	 * "5", "7", "1") asks for 20 items of page 1. Fewer than four values throw
	 * ArrayIndexOutOfBoundsException before any request is made.
	 */
	public void requestSpecialSubject(final BaseFragment act, String... obj) {

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("count", obj[0]);
		params.addQueryStringParameter("tid", obj[1]);
		params.addQueryStringParameter("tagid", obj[2]);
		params.addQueryStringParameter("page", obj[3]);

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
						LogUtils.i(responseInfo.result);
						SpecialSubjectDetailBean specialSubjectDetailBean = parse(responseInfo.result);

						// The null check must come first because getCode is called on the bean; a
						// parsed bean with code 404 still ends as 10005.
						if (specialSubjectDetailBean != null && specialSubjectDetailBean.getCode() == 200) {
							Message message = Message.obtain();
							message.what = 1004;
							message.obj = specialSubjectDetailBean;
							// Sent at once, without the 1000 ms delay the headline request uses.
							act.getHandler()
									.sendMessage(message);
						} else {
							act.getHandler()
									.sendEmptyMessage(10005);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(msg);
						// Network and HTTP errors share 10005 with parse and code failures, so the
						// handler cannot tell them apart.
						act.getHandler()
								.sendEmptyMessage(10005);
					}
				});
	}
 
	/**
	 * Mirrors requestSpecialSubject for an activity's handler, with the same four arguments and
	 * message codes; a change to one must also be made to the other.
	 */
	public void requestSpecialSubjects(final BaseActivity act, String... obj) {

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("count", obj[0]);
		params.addQueryStringParameter("tid", obj[1]);
		params.addQueryStringParameter("tagid", obj[2]);
		params.addQueryStringParameter("page", obj[3]);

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
						LogUtils.i(responseInfo.result);
						SpecialSubjectDetailBean specialSubjectDetailBean = parse(responseInfo.result);

						if (specialSubjectDetailBean != null && specialSubjectDetailBean.getCode() == 200) {
							Message message = Message.obtain();
							message.what = 1004;
							message.obj = specialSubjectDetailBean;
							act.getHandler()
									.sendMessage(message);
						} else {
							act.getHandler()
									.sendEmptyMessage(10005);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(msg);
						act.getHandler()
								.sendEmptyMessage(10005);
					}
				});
	}
}
