/*
 * Stand-in for xUtils 2's HttpRequest: here only the holder of the HttpMethod enum that
 * HttpUtils.send takes.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	/** 请求方式 */
	public enum HttpMethod {
		/**
		 * Unlike xUtils, only GET and POST; no PUT, DELETE or HEAD.
		 */
		GET, POST
	}
}
