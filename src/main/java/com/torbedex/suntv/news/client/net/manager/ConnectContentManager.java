/*
 * Requests content related to a query from a feed service and reports the outcome to a screen's
 * Handler as a message code. The two request methods build the same POST and differ only in
 * whether a BaseFragment or a BaseActivity receives the result. Both pass the raw response text on
 * and leave parsing to the handler. The shared instance holds no state, so calls do not affect
 * each other.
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
import com.torbedex.suntv.news.client.base.BaseFragment;

public class ConnectContentManager {

	private static ConnectContentManager singleton = null;

	private ConnectContentManager() {
	}

	public static ConnectContentManager getInstance() {
		if (singleton == null) {
			singleton = new ConnectContentManager();
		}
		return singleton;
	}
 
	/**
	 * date needs at least two values: date[0] is the start page and date[1] the query text. For
	 * example, ("1", "news") asks for page 1 with a fixed page size of 20. Fewer values throw
	 * ArrayIndexOutOfBoundsException before any request is sent.
	 */
	public void requestConnectContentData(final BaseFragment act,
			String... date) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("startPage", date[0]);
		params.addQueryStringParameter("count", "20");
		params.addQueryStringParameter("q", date[1]);
		// The HttpUtils constructor argument is a 20000 ms timeout.
		HttpUtils http = new HttpUtils(20000);
		http.send(HttpRequest.HttpMethod.POST,
				"http://s.newsapp.example/tvmfusion/v4/feed-rel/feed",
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
						LogUtils.i("当前视频...相关内容加载成功.."
								+ responseInfo.result);
						// Any non-null body, even an empty string, counts as success and reaches
						// the handler as message 100016 after a 1000 ms delay; a null body sends
						// 100017 at once.
						if (null != responseInfo.result) {
							Message message = Message.obtain();
							message.what = 100016;
							message.obj = responseInfo.result;
							act.getHandler().sendMessageDelayed(message, 1000);
						} else {
							LogUtils.i("当前视频...相关内容加载失败.."
									+ responseInfo.result);
							act.getHandler()
									.sendEmptyMessage(100017);
						}
						LogUtils.i("相关内容加载成功");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i("当前视频...相关内容加载失败..");
						LogUtils.i(msg);
						// Network and HTTP errors also end as 100017, so the handler sees one
						// failure code for both a null body and a failed request.
						act.getHandler()
								.sendEmptyMessage(100017);
					}
				});
	}
  
	/**
	 * Same request, arguments and message codes as requestConnectContentData, delivered to an
	 * activity's handler instead; parameters or codes changed in one must be changed in the other.
	 */
	public void requestConnectContentDatas(final BaseActivity act,
			String... date) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("startPage", date[0]);
		params.addQueryStringParameter("count", "20");
		params.addQueryStringParameter("q", date[1]);
		HttpUtils http = new HttpUtils(20000);
		http.send(HttpRequest.HttpMethod.POST,
				"http://s.newsapp.example/tvmfusion/v4/feed-rel/feed",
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
						LogUtils.i("当前视频...相关内容加载成功.."
								+ responseInfo.result);
						if (null != responseInfo.result) {
							Message message = Message.obtain();
							message.what = 100016;
							message.obj = responseInfo.result;
							act.getHandler().sendMessageDelayed(message, 1000);
						} else {
							LogUtils.i("当前视频...相关内容加载失败.."
									+ responseInfo.result);
							act.getHandler()
									.sendEmptyMessage(100017);
						}
						LogUtils.i("相关内容加载成功");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i("当前视频...相关内容加载失败..");
						LogUtils.i(msg);
						act.getHandler()
								.sendEmptyMessage(100017);
					}
				});
	}
}
