/*
 * Feeds a grid of title category entries, each showing its title and a look set by its selected
 * flag. Rows are recycled through a holder kept in the view's tag. The entry list is kept by
 * reference, and a null list yields zero cells.
 */
package com.torbedex.suntv.news.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;

import java.util.List;

/**
 * This class is Title Category Adapter class
 *
 */
public class TitleSelectAdapter extends BaseAdapter {
	/**
	 * LayoutInflater
	 */
	private LayoutInflater inflater;

	public TitleSelectAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Categories shown in the grid; setMsgEntity stores the caller's list and redraws.
	 */
	List<LoadTitleBean.MsgEntity> msgEntity;

	public List<LoadTitleBean.MsgEntity> getMsgEntity() {
		return msgEntity;
	}

	public void setMsgEntity(List<LoadTitleBean.MsgEntity> msgEntity) {
		this.msgEntity = msgEntity;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgEntity == null ? 0 : msgEntity.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects the list to be set, as getCount reports zero cells otherwise.
		return msgEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoler;
		if (convertView == null) {

			// Inflated without a parent, so layout parameters on the cell's root in XML are not
			// applied.
			convertView = inflater.inflate(R.layout.popup_grid_item, null);
			viewHoler = new ViewHolder();
			viewHoler.textView = (TextView) convertView.findViewById(R.id.tv_drawer_content_item);
			viewHoler.llDrawerContentItem = (LinearLayout) convertView.findViewById(R.id.ll_drawer_content_item);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}
		viewHoler.textView.setText(msgEntity.get(position).getTitle());

		// Flag 0 dims the title to 60% alpha on the normal background; flag 1 shows it at full
		// alpha on the selected background.
		int selected = msgEntity.get(position).getSelected();
		if (selected == 0) {
			viewHoler.textView.setAlpha(0.6f);
			viewHoler.llDrawerContentItem.setBackgroundResource(R.drawable.grid_item_bg_normal);
		} else if (selected == 1) {
			viewHoler.textView.setAlpha(1.0f);
			viewHoler.llDrawerContentItem.setBackgroundResource(R.drawable.selecter_bg);
		}

		return convertView;
	}

	// GridViewItem内の要素たちです
	class ViewHolder {
		TextView textView;
		LinearLayout llDrawerContentItem;
	}

}
