package com.torbedex.suntv.news.client.inteface;

import android.view.View;

import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;

/**
 * 专题 item焦点改变接口
 */
public interface  SubjectListener {
    public void onFocusSujectItem(View view, SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity bean, boolean hasFocus, int currentIndex);
    /**
     * position is the index of the item whose key was pressed.
     */
    public void onItemKeyDown(int keyCode,View view,int position);
}
