package com.torbedex.suntv.news.client.inteface;

import com.torbedex.suntv.news.client.base.BaseFragment;

/**
 * Fragment 通知所在界面切换焦点和全屏状态
 */
public interface ChangePageListener {
	/**
	 * direct identifies where focus should move, e.g. 1011 for the search button.
	 */
	public void toNext(BaseFragment fragment, int direct);

	/**
	 * Every call passes the requesting fragment, so one host can serve all pages.
	 */
	public void getFocus(BaseFragment fragment);

	public void clearTitleFocus(BaseFragment fragment);

	public boolean titleHasFocus(BaseFragment fragment);

	public void compareAndReplaceInstance(BaseFragment fragment);

	public void updateTime();

	/**
	 * true shows the title row, false hides it.
	 */
	public void setScreen(boolean isShow);
}
