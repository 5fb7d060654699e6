/*
 * Binds special-subject entries to the items of a horizontal scroller, alternating each item's
 * image between an upper and a lower row by position parity. The entry list is kept by reference,
 * so the list returned by getEntryEntity is the one getView reads, and changes to it show after
 * the adapter is notified. Thumbnails load through one BitmapUtils created per adapter.
 */
package com.torbedex.suntv.news.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;

import java.util.ArrayList;

/**
 * 专题横向滚动条的适配器：偶数项显示在上层，奇数项显示在下层，未获得焦点的图片盖一层暗色遮罩
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> entryEntity;

	public HorizontalScrollViewAdapter(Context context,
			ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> entryEntity) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		// A null list becomes an empty one, so getCount and getView never see null.
		this.entryEntity = entryEntity == null
				? new ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity>() : entryEntity;
	}

	public ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> getEntryEntity() {
		return entryEntity;
	}

	@Override
	public int getCount() {
		return entryEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return entryEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.horizontal_scroll_item, parent, false);
		}
		View aboveLinear = convertView.findViewById(R.id.above_linear_id);
		View belowLinear = convertView.findViewById(R.id.below_linear_id);
		ImageView img;
		// 上层 / 下层交错排列，不显示的一层保留位置
		if (position % 2 == 0) {
			// Position 0 fills the upper row, 1 the lower row and 2 the upper row again.
			aboveLinear.setVisibility(View.VISIBLE);
			belowLinear.setVisibility(View.INVISIBLE);
			img = (ImageView) convertView.findViewById(R.id.above_subject_img);
		} else {
			aboveLinear.setVisibility(View.INVISIBLE);
			belowLinear.setVisibility(View.VISIBLE);
			img = (ImageView) convertView.findViewById(R.id.below_subject_img);
		}
		SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity entry = entryEntity.get(position);
		// Only entries that have both media and a thumbnail get an image request; other entries
		// make none.
		if (entry.getMedia() != null && entry.getMedia().getThumbnail() != null) {
			bitmapUtils.display(img, entry.getMedia().getThumbnail().getUrl());
		}
		return convertView;
	}
}
