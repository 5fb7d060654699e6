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
     * position is the item's index, keyCode the key pressed.
     */
    public void onItemKeyDown(View v, int position, ConnectContentBean bean, int keyCode);
}
