/*
 * Stand-in for xUtils 2's RequestCallBack: what HttpUtils reports to, always on the main looper.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Called before the request is sent. */
	public void onStart() {
	}

	/**
	 * Called as the body arrives: current bytes read so far of total (-1 when the server gives no
	 * length). isUploading is always false, since requests carry no body.
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	/** Called with the whole body when the status is 2xx. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** Called on an IO error or a status outside 2xx; msg describes it. */
	public abstract void onFailure(HttpException error, String msg);
}
