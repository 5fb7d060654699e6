/*
 * Grid adapter for search results, showing each ConnectContentBean's title and thumbnail and a
 * duration formatted from milliseconds. setSearchList swaps in a new list and redraws. getView
 * formats the duration as mm:ss, or as hh:mm:ss when there is at least one hour.
 */
package com.torbedex.suntv.news.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<ConnectContentBean> searchList = new ArrayList<ConnectContentBean>();
	
	public NewsSearchAdapter(Context context){
		mContext = context;
		inflater=LayoutInflater.from(mContext);
		bitmapUtils=new BitmapUtils(mContext);
	}
	
	public void setSearchList(List<ConnectContentBean> searchList){
		// Keeps the list reference as given and logs its size before redrawing.
		this.searchList = searchList;
		LogUtils.i("searchList.size..."+this.searchList.size());
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return searchList == null ? 0 : searchList.size();
	}

	@Override
	public Object getItem(int pos) {
		return searchList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ConnectContentBean contentBean = searchList.get(pos);
		ViewHolder viewHolder;
		if( convertView == null ){
			convertView = inflater.inflate(R.layout.news_search_grid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item_duration = (TextView) convertView.findViewById(R.id.item_duration);
			viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null duration shows empty text; otherwise the string is parsed as milliseconds and
		// divided down to whole seconds.
		if(null != contentBean.getDuration()){
			LogUtils.i("contentBean.getDuration().."+contentBean.getDuration());
			Long time = Long.parseLong(contentBean.getDuration())/1000;
			LogUtils.i("time:..."+contentBean.getDuration());
			String timestr = "";
			// E.g. "3725000" gives 3725 s, so hour 1, minu 2 and second 5, shown as "01:02:05";
			// "65000" gives "01:05".
			int hour = (int)(time/3600);
			int minu = (int)(time-hour*3600)/60;
			int second = (int)(time-hour*3600-minu*60);

			// Hours above 9 print without padding, e.g. 12 gives "12:".
			if(hour>0){
				timestr += (hour>9? hour : "0"+hour) +":";
			}
			if(hour>0||minu>0){
				timestr += minu > 9? minu: "0"+minu;
			}else {
				// With no hours and no minutes, the minutes part is forced to "00", so "5000"
				// gives "00:05".
				timestr = "00";
			}
			timestr += ":"+(second > 9? second :"0"+second);
			viewHolder.item_duration.setText(timestr);
		}else {
			viewHolder.item_duration.setText("");
		}
		viewHolder.item_title.setText( contentBean.getTitle() );
		// The thumbnail is reloaded through BitmapUtils on every bind, so recycled views get the
		// current item's image.
		bitmapUtils.display(viewHolder.item_img, contentBean.getThumbnail());
		return convertView;
	}

		class ViewHolder{
			TextView item_duration;
			TextView item_title;
			ImageView item_img;
		}

	

}
