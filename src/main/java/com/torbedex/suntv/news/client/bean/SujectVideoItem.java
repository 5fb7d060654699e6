/*
 * Bundles a View, its int position and one SpecialSubjectDetailBean entry.
 */
package com.torbedex.suntv.news.client.bean;

import android.view.View;

public class SujectVideoItem {

    public View view;
    public int position;
    public SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity data;

}
