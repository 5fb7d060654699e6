/*
 * Stand-in for xUtils 2's HttpUtils: sends a GET or POST through java.net.HttpURLConnection on a
 * worker thread (so the JVM's http.proxyHost/http.proxyPort apply), with the query parameters
 * URL-encoded into the URL for both methods, and reports to the callback on the main looper.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	/** 连接和读取超时（毫秒） */
	private final int timeout;

	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * onStart is posted first; then a worker thread makes the request. A 2xx status gives
	 * onLoading as the body is read and then onSuccess with the body as text (the charset of the
	 * Content-Type, UTF-8 when none); an IO error or any other status gives onFailure. POST sends
	 * an empty body, the parameters being in the URL.
	 */
	public void send(final HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) {
		// Unlike xUtils, whose send returns an HttpHandler that can cancel the request, this stub
		// returns nothing and a started request cannot be stopped.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		String query = params == null ? "" : params.toQueryString();
		final String fullUrl = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + query;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		// A new thread for each request; xUtils queues requests on a shared executor.
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(method, fullUrl, callBack, mainHandler);
			}
		}, "HttpUtils").start();
	}

	/** 在工作线程中执行请求，结果投递到主线程 */
	private void request(HttpRequest.HttpMethod method, String url, final RequestCallBack<String> callBack,
			Handler mainHandler) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			if (method == HttpRequest.HttpMethod.POST) {
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(0);
				conn.getOutputStream().close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				String msg = code + " " + conn.getResponseMessage();
				postFailure(mainHandler, callBack, new HttpException(msg), msg);
				return;
			}
			final long total = conn.getContentLengthLong();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					body.write(buffer, 0, count);
					final long current = body.size();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(total, current, false);
						}
					});
				}
			} finally {
				in.close();
			}
			final String result = new String(body.toByteArray(), charsetOf(conn.getContentType()));
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(new ResponseInfo<String>(result));
				}
			});
		} catch (IOException e) {
			postFailure(mainHandler, callBack, new HttpException(e), e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void postFailure(Handler mainHandler, final RequestCallBack<String> callBack,
			final HttpException error, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	/** Content-Type 中的 charset，缺省或无法识别时为 UTF-8 */
	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (IllegalArgumentException e) {
						break;
					}
				}
			}
		}
		return StandardCharsets.UTF_8;
	}
}
