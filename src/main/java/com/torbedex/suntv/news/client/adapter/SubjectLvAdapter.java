/*
 * Adapts special-subject DataEntity items into rows that show the share title, a publish-date
 * label followed by the first ten characters of sharecreated, and up to three entry thumbnails.
 * The thumbnails are loaded through the ImageLoader singleton with shared DisplayImageOptions.
 * setSpecialBean swaps in a new list and rebinds every visible row; each getView call reads that
 * list for its position.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean.MsgEntity.DataEntity;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity;

import java.util.ArrayList;
import java.util.List;

public class SubjectLvAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;

	private  Context mContext;
    /**
     * Null until setSpecialBean; getCount then returns 0.
     */
    private List<DataEntity> subjectlist;
    private SpecialSubjectDetailBean specialSubjectDetailBean;
    private BitmapUtils bitmapUtils;
    /**
     * Caches images in memory and shows the loading drawable while loading, on failure and for an
     * empty URI.
     */
    private DisplayImageOptions options;
	public SubjectLvAdapter(Context context ) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		    options = new DisplayImageOptions.Builder()
			.cacheInMemory().showImageOnLoading(R.drawable.img_default_loading)
			.showImageOnFail(R.drawable.img_default_loading)
			.showImageForEmptyUri(R.drawable.img_default_loading).build(); 
	}
	
	/**
	 * Stores the caller's list reference; later changes to it show after the next
	 * notifyDataSetChanged.
	 */
	public void setSpecialBean(List<DataEntity> subjectlist ) { 	
	this.subjectlist = subjectlist;
	notifyDataSetChanged();
	}
	public SpecialSubjectDetailBean getSpecialBean() {
		return specialSubjectDetailBean;
	}
	@Override
	public int getCount() {
		LogUtils.i("subjectlist.size()..."+(subjectlist == null ? 0:subjectlist.size() ));
		return subjectlist != null ? subjectlist.size() :0 ;
	}

	@Override
	public Object getItem(int position) {
		// Returns the list element itself, unlike the other adapters in this package.
		return subjectlist.get(position);
	}
    
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,View convertView, ViewGroup viewgroup) {
		LogUtils.i("position..."+position);
		ArrayList<EntryEntity> msgEntity = subjectlist.get(position).getEntry();
		DataEntity dataEntify = subjectlist.get(position);
		ViewHolder viewHolder = null;
			// The holder is created and filled only for new rows; recycled rows take it from the
			// tag.
			if (convertView == null){
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.subject_lv_item, viewgroup, false);
				viewHolder.right_subject_title = (TextView)convertView.findViewById(R.id.right_subject_title);
				viewHolder.right_publish_time = (TextView)convertView.findViewById(R.id.right_publish_time);
				
				viewHolder.subject_recom_img_one = (ImageView)convertView.findViewById(R.id.subject_recom_img_one);
				viewHolder.subject_recom_img_two = (ImageView)convertView.findViewById(R.id.subject_recom_img_two);
				viewHolder.subject_recom_img_three = (ImageView)convertView.findViewById(R.id.subject_recom_img_three);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.right_subject_title.setText(dataEntify.getSharetitle());
			// Keeps the first ten characters of sharecreated; a null or shorter value throws.
			viewHolder.right_publish_time.setText(mContext.getResources().getString(R.string.publish_date)+dataEntify.getSharecreated().substring(0, 10));
			// Each entry needs media and a thumbnail; the first entry must exist, and the second and
			// third images show the loading image when the item has fewer entries.
			ImageLoader.getInstance().displayImage(msgEntity.get(0).getMedia().getThumbnail().getUrl(), viewHolder.subject_recom_img_one,options);
			// Passing null rather than skipping the call also replaces the image a recycled row
			// was still showing.
			ImageLoader.getInstance().displayImage(msgEntity.size() > 1 ? msgEntity.get(1).getMedia().getThumbnail().getUrl() : null, viewHolder.subject_recom_img_two,options);
			ImageLoader.getInstance().displayImage(msgEntity.size() > 2 ? msgEntity.get(2).getMedia().getThumbnail().getUrl() : null, viewHolder.subject_recom_img_three,options);
			
	return convertView;
	}
	class ViewHolder{
		TextView right_subject_title;
		TextView right_publish_time;
		ImageView subject_recom_img_one;
		ImageView subject_recom_img_two;
		ImageView subject_recom_img_three;
	}
	
 
}
