/*
 * Gives every fragment a fixed setup order. onCreateView asks the subclass for its view through
 * initView and injects annotated fields into it. Once the activity exists, the context is stored
 * and initData and setListener run in that order. Messages posted to the main-looper handler, such
 * as replies from the network managers, go to initHandler.
 */
package com.torbedex.suntv.news.client.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.torbedex.suntv.news.client.inteface.ChangePageListener;

/**
 * 所有 Fragment 的基类：initView 给出视图并注入控件，activity 建好后依次调用 initData、setListener。
 */
public abstract class BaseFragment extends Fragment {

	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			initHandler(msg);
		}
	};

	/**
	 * The activity, set before initData runs.
	 */
	protected Context mContext;

	private ChangePageListener changePageListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = initView(inflater);
		// Injection needs the inflated view, so it runs after initView and before the view is
		// returned.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		initData(savedInstanceState);
		setListener();
	}

	public Handler getHandler() {
		return mHandler;
	}

	public ChangePageListener getChangePageListener() {
		return changePageListener;
	}

	public void setChangePageListener(ChangePageListener changePageListener) {
		this.changePageListener = changePageListener;
	}

	/**
	 * Does nothing here; fragments that react to keys override it.
	 */
	public void onKeyDown(int keyCode, KeyEvent event) {
	}

	protected abstract View initView(LayoutInflater inflater);

	protected abstract void initData(Bundle savedInstanceState);

	public abstract void setListener();

	protected abstract void initHandler(Message msg);
}
