/*
 * Stand-in for xUtils 2's RequestParams: the query-string parameters of a request, kept in the
 * order they were added.
 */
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> queryParams = new ArrayList<String[]>();

	/** A null value is sent as an empty one. */
	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value == null ? "" : value });
	}

	/**
	 * The parameters as "name=value&..." with names and values URL-encoded in UTF-8 (a space
	 * becomes '+'); "" when there are none. HttpUtils appends this to the URL.
	 */
	public String toQueryString() {
		StringBuilder query = new StringBuilder();
		for (String[] param : queryParams) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(param[0], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(param[1], StandardCharsets.UTF_8));
		}
		return query.toString();
	}
}
