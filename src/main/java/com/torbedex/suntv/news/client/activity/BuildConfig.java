package com.torbedex.suntv.news.client.activity;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
