/*
 * Adapts a list of DataEntity items into rows. Each row shows the share title passed through
 * TextUtil.toDBC, a thumbnail loaded by BitmapUtils, the first entry's published date formatted by
 * DateUtil, and the label of that entry's first prop. setDataEntity replaces the list and
 * setSelectedPosition moves the single highlighted row. Both, like setFocusPosition, call
 * notifyDataSetChanged, so every visible row is rebound and restyled: the selected row gets a
 * dimmed image, the highlight background and select-state colors, and all other rows are reset to
 * normal.
 */
package com.torbedex.suntv.news.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.OtherNewsBean;
import com.torbedex.suntv.news.client.xutils.DateUtil;
import com.torbedex.suntv.news.client.xutils.TextUtil;

import java.util.ArrayList;

/**
 * 其他新闻列表的适配器
 * 
 */
public class OtherNewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 before data arrives; setDataEntity swaps in the caller's
	 * list reference, and getView reads that same list afterwards.
	 */
	private ArrayList<OtherNewsBean.MsgEntity.DataEntity> dataEntity=new ArrayList<OtherNewsBean.MsgEntity.DataEntity>();
	
	/**
	 * Index of the highlighted row; -1 matches no position, so no row is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selected=-1;
    /**
     * Stays -1 until setFocusPosition stores a row index, which also rebinds every visible row.
     */
    private int focusPosition=-1;
	
	private BitmapUtils bitmapUtils;
	
	private Resources resources;

	public OtherNewsAdapter(Context context) {
		inflater=LayoutInflater.from(context);
		bitmapUtils=new BitmapUtils(context);
		resources=context.getResources();
		
	}
	
	public int getFocusPosition() {
		return focusPosition;
	}

	public void setFocusPosition(int focusPosition) {
		this.focusPosition = focusPosition;
		  notifyDataSetChanged();
	}
	
	

	public ArrayList<OtherNewsBean.MsgEntity.DataEntity> getDataEntity() {
		return dataEntity;
	}

	public void setDataEntity(ArrayList<OtherNewsBean.MsgEntity.DataEntity> dataEntity) {
		this.dataEntity = dataEntity;
		notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int position) {
		selected = position;
		notifyDataSetChanged();
	}
	
	public int getSelected() {
		return selected;
	}


	@Override
	public int getCount() {
		// A null list set through setDataEntity counts as empty.
		return dataEntity==null?0:dataEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change when the list is replaced or reordered.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHoler;
		// Recycled rows carry their ViewHolder in the tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.head_line_item, null);
			viewHoler = new ViewHolder();
			viewHoler.headLineItemTitle = (TextView) convertView
					.findViewById(R.id.head_line_item_title);
			viewHoler.headLineItemImg = (ImageView) convertView
					.findViewById(R.id.head_line_item_img);
			viewHoler.headLineItemPublished = (TextView) convertView
					.findViewById(R.id.head_line_item_published);
			viewHoler.headLineItemDuration = (TextView) convertView
					.findViewById(R.id.head_line_item_duration);
			viewHoler.headLineItemPropvalue = (TextView) convertView
					.findViewById(R.id.head_line_item_propvalue);
			viewHoler.llGridBg = (LinearLayout) convertView
					.findViewById(R.id.ll_grid_bg);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}

		String title = dataEntity.get(position).getSharetitle();
		viewHoler.headLineItemTitle.setText(TextUtil.toDBC(title));
		LogUtils.i("url..."+dataEntity.get(position).getSharethumb());
		// The image is only requested when a thumbnail URL exists; without one, a recycled
		// ImageView keeps the image it showed before.
		if(dataEntity!=null&&dataEntity.get(position).getSharethumb()!=null){
			bitmapUtils.display(viewHoler.headLineItemImg,
					dataEntity.get(position).getSharethumb());
		}
		// Needs at least one entry; an empty entry list throws IndexOutOfBoundsException.
		String published = dataEntity.get(position).getEntry()
				.get(0).getPublished();
		viewHoler.headLineItemPublished
				.setText(DateUtil.getPublishedDate(published));

		// Needs the first entry to have at least one prop with a non-null propvalue, or this chain
		// throws.
		String propvalue = dataEntity.get(position).getEntry()
				.get(0).getProps().get(0).getPropvalue().getLabel();
		viewHoler.headLineItemPropvalue.setText(propvalue);
		// Both branches set alpha, background and all text colors because a recycled view may
		// carry the other state. For example, when the selection moves from 3 to 5, row 3 is
		// rebound through the else branch and gets alpha 1.0 and no background.
		if (selected == position) {
			if(viewHoler.headLineItemImg != null){
				viewHoler.headLineItemImg.setAlpha(0.4f);
			}
			viewHoler.llGridBg.setBackgroundResource(R.drawable.grid_select_bg);
			// Color resources are read as text and parsed with Color.parseColor; the prop label
			// and the published date then share the second color.
			String textColor = resources.getString(R.color.color_news_title_select_state);
			viewHoler.headLineItemTitle.setTextColor(Color.parseColor(textColor));
			textColor = resources.getString(R.color.color_news_published_select_state);
			viewHoler.headLineItemPropvalue.setTextColor(Color.parseColor(textColor));
			viewHoler.headLineItemPublished.setTextColor(Color.parseColor(textColor));
			
		} else {
			if(viewHoler.headLineItemImg != null){
				viewHoler.headLineItemImg.setAlpha(1.0f);
			}
			// Resource id 0 removes any highlight background a recycled row still has.
			viewHoler.llGridBg.setBackgroundResource(0);
			String textColor = resources.getString(R.color.color_news_title_normal_state);
			viewHoler.headLineItemTitle.setTextColor(Color.parseColor(textColor));
			textColor = resources.getString(R.color.color_news_published_normal_state);
			viewHoler.headLineItemPropvalue.setTextColor(Color.parseColor(textColor));
			viewHoler.headLineItemPublished.setTextColor(Color.parseColor(textColor));
		}
		return convertView;
	}

	class ViewHolder {
		TextView headLineItemTitle, headLineItemPublished, headLineItemDuration,headLineItemPropvalue ;
		ImageView headLineItemImg;
		LinearLayout llGridBg;
	}
}
