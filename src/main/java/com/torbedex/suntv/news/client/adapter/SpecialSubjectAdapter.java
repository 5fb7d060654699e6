/*
 * Adapts special-subject DataEntity items into rows. Each row shows the share title through
 * TextUtil.toDBC, a thumbnail loaded by BitmapUtils, the first entry's date formatted by
 * DateUtil.getSpecialSubjectPublishedDate, and an optional prop label. setDataEntity replaces the
 * list and setSelectedPosition moves the single highlighted row. Both call notifyDataSetChanged so
 * every visible row is rebound, and only the background distinguishes the selected row.
 */
package com.torbedex.suntv.news.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.xutils.DateUtil;
import com.torbedex.suntv.news.client.xutils.TextUtil;

import java.util.ArrayList;

/**
 * 专题新闻列表的适配器
 * 
 */
public class SpecialSubjectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 before data arrives; a null list set later also counts as
	 * empty.
	 */
	private ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity> dataEntity=new ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity>();
	
	/**
	 * -1 matches no position, so no background is highlighted until setSelectedPosition is called.
	 */
	private int selected=-1;
	
	private BitmapUtils bitmapUtils;
	
	private Resources resources;

	public SpecialSubjectAdapter(Context context) {
		inflater=LayoutInflater.from(context);
		bitmapUtils=new BitmapUtils(context);
		resources=context.getResources();
		
	}
	

	public ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity> getDataEntity() {
		return dataEntity;
	}

	public void setDataEntity(ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity> dataEntity) {
		this.dataEntity = dataEntity;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return dataEntity==null?0:dataEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}
	 public void setSelectedPosition(int position) {
	        selected = position;
	        notifyDataSetChanged();
	    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHoler;
		// Recycled rows reuse the ViewHolder kept in the tag, so the lookups run once per inflated
		// row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.special_subject_item, null);
			viewHoler = new ViewHolder();
			viewHoler.specialSubjectItemTitle = (TextView) convertView
					.findViewById(R.id.special_subject_item_title);
			viewHoler.specialSubjectItemImg = (ImageView) convertView
					.findViewById(R.id.special_subject_item_img);
			viewHoler.specialSubjectItemPublished = (TextView) convertView
					.findViewById(R.id.special_subject_item_published);
			viewHoler.specialSubjectItemDuration = (TextView) convertView
					.findViewById(R.id.special_subject_item_duration);
			viewHoler.specialSubjectItemPropvalue = (TextView) convertView
					.findViewById(R.id.special_subject_item_propvalue);
			viewHoler.llGridBg = (LinearLayout) convertView
					.findViewById(R.id.ll_grid_bg);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}
		
		String title = dataEntity.get(position).getSharetitle();
		viewHoler.specialSubjectItemTitle.setText(TextUtil.toDBC(title));
		bitmapUtils.display(viewHoler.specialSubjectItemImg,
				dataEntity.get(position).getSharethumb());
		// Needs at least one entry; an empty entry list throws IndexOutOfBoundsException.
		String published = dataEntity.get(position).getEntry()
				.get(0).getPublished();
		viewHoler.specialSubjectItemPublished
				.setText(DateUtil.getSpecialSubjectPublishedDate(published));
		
		// The first entry's first prop labels the item; an entry without props or propvalue shows
		// no label.
		ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity.PropsEntity> props = dataEntity.get(position)
				.getEntry().get(0).getProps();
		// A null label clears the text view, so a recycled row that showed a label shows none
		// when, for example, props is empty.
		String propvalue = props == null || props.isEmpty() || props.get(0).getPropvalue() == null ? null
				: props.get(0).getPropvalue().getLabel();
		viewHoler.specialSubjectItemPropvalue.setText(propvalue);
		// Resource 0 clears the highlight a recycled row may still carry.
		if (selected == position) {
			viewHoler.llGridBg.setBackgroundResource(R.drawable.grid_select_bg);
		} else {
			viewHoler.llGridBg.setBackgroundResource(0);
		}
		return convertView;
	}

	class ViewHolder {
		TextView specialSubjectItemTitle, specialSubjectItemPublished, specialSubjectItemDuration,specialSubjectItemPropvalue ;
		ImageView specialSubjectItemImg;
		LinearLayout llGridBg;
	}
}
