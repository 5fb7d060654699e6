/*
 * Lists ConnectContentBean titles with formatted publish times and highlights one row. setSelected
 * stores the index and rebinds. getView gives the selected row the focus color, the focus text
 * size and a visible bottom line, and gives every other row the normal color, size and an
 * invisible line. Sizes are read in pixels from dimension resources and converted with
 * DensityUtil.px2sp, because setTextSize(float) takes sp.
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
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;
import com.torbedex.suntv.news.client.xutils.DateUtil;
import com.torbedex.suntv.news.client.xutils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关新闻列表的适配器
 */
public class RelatedNewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so no row is highlighted at first.
	 */
	private int selected = -1;
	/**
	 * Starts empty; setConnectContentList replaces the reference, and a null list counts as empty
	 * in getCount.
	 */
	private List<ConnectContentBean> connectContentList = new ArrayList<ConnectContentBean>();
	private BitmapUtils bitmapUtils;
	private Resources resources;
	/**
	 * Scratch values overwritten on every getView call; only the last bound row's color and size
	 * remain in these fields.
	 */
	int textColor;
	int textSize;

	public RelatedNewsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		resources = context.getResources();
		// Stored for the px2sp conversions in getView.
		this.context = context;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	public List<ConnectContentBean> getConnectContentList() {
		return connectContentList;
	}

	public void setConnectContentList(
			List<ConnectContentBean> connectContentList) {
		this.connectContentList = connectContentList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return connectContentList == null ? 0 : connectContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHoler;
		// Recycled rows reuse the ViewHolder kept in the tag instead of repeating the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.related_news_item, null);
			viewHoler = new ViewHolder();
			viewHoler.relatedNewsTitle = (TextView) convertView
					.findViewById(R.id.related_news_titile);
			viewHoler.relatedNewsTime = (TextView) convertView
					.findViewById(R.id.related_news_time);
			viewHoler.relatedNewsBottomLine = convertView
					.findViewById(R.id.related_news_bottom_line);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}

		viewHoler.relatedNewsTitle.setText(connectContentList.get(position).title);
		viewHoler.relatedNewsTime.setText(DateUtil.getPublishedDate(connectContentList.get(position).published));
		// Both branches set color, size and line visibility, because a recycled row may still
		// carry the other state.
		if (position == selected) {
		    textColor = Color.parseColor(resources.getString(R.color.related_news_tv_title_focus_color));
			viewHoler.relatedNewsTitle.setTextColor(textColor);
			// getDimension returns pixels as a float, and the int cast truncates it, e.g. 30.6
			// becomes 30 before px2sp.
			textSize = (int)resources.getDimension(R.dimen.related_news_tv_titile_focus_size);
			viewHoler.relatedNewsTitle.setTextSize(DensityUtil.px2sp(context, textSize));
			viewHoler.relatedNewsBottomLine.setVisibility(View.VISIBLE);
			
		} else {
		    textColor = Color.parseColor(resources.getString(R.color.related_news_tv_title_color));
			viewHoler.relatedNewsTitle.setTextColor(textColor);
			textSize = (int)resources.getDimension(R.dimen.related_news_tv_titile_size);
			viewHoler.relatedNewsTitle.setTextSize(DensityUtil.px2sp(context, textSize));
			LogUtils.i("textSize"+ DensityUtil.px2sp(context, textSize));
			// INVISIBLE keeps the line's space, so row height is the same whether or not the row
			// is selected.
			viewHoler.relatedNewsBottomLine.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView relatedNewsTitle, relatedNewsTime;
		View relatedNewsBottomLine;
	}

	private Context context;
}
