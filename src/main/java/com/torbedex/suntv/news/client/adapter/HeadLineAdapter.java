/*
 * List adapter for headline news items, each row showing a title, a thumbnail, a publish date and
 * a label taken from the item's first entry and that entry's first prop. It keeps two indexes:
 * selected, which decides highlighted styling in getView, and focusPosition, which is stored and
 * returned but plays no part in drawing. Every setter calls notifyDataSetChanged so visible rows
 * rebind. Recycled row views keep their ViewHolder in the view tag.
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
import com.torbedex.suntv.news.client.bean.HeadLineBean;
import com.torbedex.suntv.news.client.xutils.DateUtil;
import com.torbedex.suntv.news.client.xutils.TextUtil;

import java.util.ArrayList;

public class HeadLineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private Resources resources;
	/**
	 * The instance initializer starts this as an empty list, so getCount is 0 before
	 * setDataEntity; a null passed in later also gives a count of 0.
	 */
	private ArrayList<HeadLineBean.MsgEntity.DataEntity> dataEntity;
	{
		dataEntity = new ArrayList<HeadLineBean.MsgEntity.DataEntity>();
	}
	/**
	 * -1 means no row is selected, since no position matches it in getView.
	 */
	private int selected = -1;
	private int focusPosition = -1;

	public int getSelected() {
		return selected;
	}

	public int getFocusPosition() {
		return focusPosition;
	}

	/**
	 * The focus index is only stored and exposed; rows are drawn the same whatever its value.
	 */
	public void setFocusPosition(int focusPosition) {
		this.focusPosition = focusPosition;
		LogUtils.i("测试OnKey\tsele" + selected);
		notifyDataSetChanged();
	}

	public ArrayList<HeadLineBean.MsgEntity.DataEntity> getDataEntity() {
		return dataEntity;
	}

	public void setDataEntity(
			ArrayList<HeadLineBean.MsgEntity.DataEntity> dataEntity) {
		// Keeps the caller's list reference as given, so later changes to that list show up on the
		// next rebind.
		this.dataEntity = dataEntity;
		notifyDataSetChanged();
	}

	public HeadLineAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		resources = context.getResources();
	}

	@Override
	public int getCount() {

		return dataEntity == null ? 0 : dataEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	/**
	 * Same effect as setSelectedPosition: it selects the row and clears focusPosition.
	 */
	public void setItemPosition(int position) {
		selected = position;
		focusPosition = -1;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selected = position;
		focusPosition = -1;
		notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoler;
		// Rows are inflated and looked up only for new views; recycled views take the holder from
		// their tag.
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
		// The view id is set to its position so the row index can be read back from the view.
		convertView.setId(position);
		String title = dataEntity.get(position).getSharetitle();
		viewHoler.headLineItemTitle.setText(TextUtil.toDBC(title));

		if (dataEntity == null
				|| dataEntity.get(position).getSharethumb() == null) {
			// A null thumbnail shows the default loading drawable instead of a BitmapUtils load.
			viewHoler.headLineItemImg.setImageResource(R.drawable.img_default_loading);
		} else {
			bitmapUtils.display(viewHoler.headLineItemImg, dataEntity.get(position).getSharethumb());
		}
		// Expects each item to have at least one entry, and that entry at least one prop; an empty
		// list here throws IndexOutOfBoundsException.
		String published = dataEntity
				.get(position).getEntry().get(0).getPublished();
		viewHoler.headLineItemPublished.setText(DateUtil
				.getPublishedDate(published));
		String propvalue = dataEntity
				.get(position).getEntry().get(0).getProps().get(0)
				.getPropvalue().getLabel();
		// A null label clears the text so a recycled row does not keep the previous label.
		if (propvalue != null) {
			viewHoler.headLineItemPropvalue.setText(propvalue);
		} else {
			viewHoler.headLineItemPropvalue.setText("");
		}
		// The selected row gets its image at 40% alpha, the grid_select_bg background and the
		// selected colors; other rows get full alpha, no background and the normal colors. Both
		// branches set every styled property because views are reused.
		if (selected == position) {
			if (viewHoler.headLineItemImg != null) {
				viewHoler.headLineItemImg.setAlpha(0.4f);
			}
			viewHoler.llGridBg.setBackgroundResource(R.drawable.grid_select_bg);
			// Colors are read as text from resources and converted with Color.parseColor.
			String textColor = resources
					.getString(R.color.color_news_title_select_state);
			viewHoler.headLineItemTitle.setTextColor(Color.parseColor(textColor));
			textColor = resources.getString(R.color.color_news_published_select_state);
			viewHoler.headLineItemPropvalue.setTextColor(Color
					.parseColor(textColor));
			viewHoler.headLineItemPublished.setTextColor(Color
					.parseColor(textColor));
		} else {
			if (viewHoler.headLineItemImg != null) {
				viewHoler.headLineItemImg.setAlpha(1.0f);
			}
			viewHoler.llGridBg.setBackgroundResource(0);
			String textColor = resources
					.getString(R.color.color_news_title_normal_state);
			viewHoler.headLineItemTitle.setTextColor(Color.parseColor(textColor));
			textColor = resources
					.getString(R.color.color_news_published_normal_state);
			viewHoler.headLineItemPropvalue.setTextColor(Color
					.parseColor(textColor));
			viewHoler.headLineItemPublished.setTextColor(Color
					.parseColor(textColor));
		}
		// The listener only logs focus changes, and a new one is attached on every bind.
		convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LogUtils.i("hasFocus" + hasFocus);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView headLineItemTitle;
		LinearLayout llGridBg;
		TextView headLineItemPublished;
		TextView headLineItemDuration;
		TextView headLineItemPropvalue;
		ImageView headLineItemImg;
	}
}
