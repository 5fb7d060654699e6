package com.torbedex.suntv.news.client.inteface;

import android.view.View;

import com.torbedex.suntv.news.client.bean.ConnectContentBean;

/**
 * 相关推荐的点击事件
 */
public interface RecommListener {
    public void onScrollChange(int currentIndex);
    public void onFocusRecommItem(View view, boolean hasFocus, int currentIndex);
    /**
     * WindowNum identifies which window raised the key event.
     */
    public void onItemKeyDown(View v, int keyCode, ConnectContentBean bean, int WindowNum);
}
