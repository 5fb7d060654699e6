/*
 * Lists the titles of the messages held in a LoadTitleBean, one TextView row per message. Rows are
 * recycled through a holder stored in the view's tag. A null bean gives zero rows, and setting a
 * new bean redraws the list.
 */
package com.torbedex.suntv.news.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;

/**
 * Titleを表示するアダプターです。
 */
public class TitleAdapter extends BaseAdapter {
	/**
	 * LayoutInflaterです
	 */
	private LayoutInflater inflater;
	/**
	 * bean
	 */
	LoadTitleBean addTitleBean;
	/**
	 * beanのgetter
	 */
	public LoadTitleBean getAddTitleBean() {
		return addTitleBean;
	}
	/**
	 * beanのsetter
	 */
	public void setAddTitleBean(LoadTitleBean addTitleBean) {
		this.addTitleBean = addTitleBean;
		// Redraws so the row count and texts follow the new bean at once.
		notifyDataSetChanged();
	}

	/**
	 * コンストラクター
	 */
	public TitleAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		LogUtils.i("addTitleBean" + addTitleBean);
		// Row count is the size of the bean's message list, or zero while no bean is set.
		return addTitleBean == null ? 0 : addTitleBean.getMsg().size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a bean to be set, as getCount reports zero rows otherwise.
		return addTitleBean.getMsg().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable across data changes.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoler;
		if (convertView == null) {
			// Inflated without a parent, so layout parameters on the row's root in XML are not
			// applied.
			convertView = inflater.inflate(R.layout.main_title_item, null);
			viewHoler = new ViewHolder();
			viewHoler.titleItem =  (TextView) convertView.findViewById(R.id.tv_title_item);

			// The holder rides in the tag so a recycled row reuses its TextView without another
			// lookup.
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}
		viewHoler.titleItem.setText(addTitleBean.getMsg().get(position).getTitle());
		return convertView;
	}

	// Item内の要素たちです
	class ViewHolder {
		TextView titleItem;
	}
	
}
