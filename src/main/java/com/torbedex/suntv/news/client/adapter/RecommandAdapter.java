/*
 * Binds ConnectContentBean items into cards showing a thumbnail, title, formatted publish time and
 * channel, and forwards D-pad keys and focus changes to a RecommListener. Every bind attaches
 * fresh key and focus listeners to the image view's parent, capturing that position and bean.
 * setFocusPosition marks one position to take focus; on the next rebind the matching card requests
 * focus once and the marker resets to -1. Cards after the first get a left margin read from a
 * dimension resource.
 */
package com.torbedex.suntv.news.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;
import com.torbedex.suntv.news.client.inteface.RecommListener;
import com.torbedex.suntv.news.client.xutils.DateUtil;

import java.util.List;

public class RecommandAdapter extends RecyclerView.Adapter<RecommandAdapter.ViewHolder>{

	/**
	 * Null until setRecommList is called; getItemCount treats null as empty.
	 */
	private List<ConnectContentBean> recommList;
	
	private Context mContext;
	
	private BitmapUtils bitmapUtils;
	
	private RecommListener recommListener;
	
    /**
     * Pixel value from the dimension resource, truncated to int.
     */
    private int leftMargin;
	
	/**
	 * -1 means no pending focus request.
	 */
	private int focusPosition = -1;
	
	public int currentPos;//最近一次绑定的推荐列表位置

	
	public RecommandAdapter(Context context){
		this.mContext = context;
		
		bitmapUtils = new BitmapUtils(context);
		
		leftMargin = (int)context.getResources().getDimension(R.dimen.recomm_conn_item_leftMar);
	}
	
	
	
	/**
	 * The list must be non-null, because its size is logged before it is stored.
	 */
	public void setRecommList(List<ConnectContentBean> recommlists) {
		LogUtils.i("recommlists.size..."+recommlists.size());
		this.recommList = recommlists;
		LogUtils.i("this.recommList.size..."+recommList.size());
		notifyDataSetChanged();
	}



	public void setRecommListener(RecommListener recommListener) {
		this.recommListener = recommListener;
	}



	@Override
	public int getItemCount() {
		return (recommList==null? 0 : recommList.size() );
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		
		currentPos = position;
		final ConnectContentBean connectContentBean = recommList.get(position);
				
		String published = DateUtil.getPublishedDate(judgeString(connectContentBean.getPublished()));
		bitmapUtils.display(viewHolder.conn_item_img, connectContentBean.getThumbnail());
		viewHolder.conn_item_title.setText(judgeString(connectContentBean.getTitle()));
		viewHolder.conn_item_time.setText(published);
		viewHolder.conn_item_channel.setText(judgeString(connectContentBean.getChannel()));
		
        ((View)viewHolder.conn_item_img.getParent()).setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keycode, KeyEvent event) {
				LogUtils.i("onKey..."+position);
				// Only key-down events are handled; key-up events reach return false and are left
				// unconsumed.
				if(event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch (keycode) {
					// Left is not consumed, so the default focus search still moves focus.
					case KeyEvent.KEYCODE_DPAD_LEFT:
						
						break;
					// Reports the next position so the listener can scroll. For example, Right on
					// card 2 calls onScrollChange(3), and the key is left unconsumed.
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						LogUtils.i("KEYCODE_DPAD_RIGHT.."+position);		
						recommListener.onScrollChange(position+1);
						break;
					// Center and Enter are consumed after the listener receives the card,
					// position, bean and key code.
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						if(recommListener!= null){
							recommListener.onItemKeyDown((View)viewHolder.conn_item_img.getParent(), position, connectContentBean, keycode);
						}
						return true;
					// Up is forwarded like Enter but not consumed, so focus may still move upward.
					case KeyEvent.KEYCODE_DPAD_UP:
						
						recommListener.onItemKeyDown((View)viewHolder.conn_item_img.getParent(), position, connectContentBean, keycode);
						
						break;
					// Down is consumed, so focus cannot leave this card downward.
					case KeyEvent.KEYCODE_DPAD_DOWN:
						
						return true;

					default:
						break;
					}
				}
				return false;
			}
		});
        
        ((View)viewHolder.conn_item_img.getParent()).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean focus) {
				LogUtils.i("focus.."+focus);
				// Both focus gain and focus loss are forwarded with the bound position.
				recommListener.onFocusRecommItem((View)viewHolder.conn_item_img.getParent(), focus, position);	
			}
		});
        
        LogUtils.i("focusPosition....."+focusPosition);
        LogUtils.i("position....."+position);
        
        // A pending request is served once. setFocusPosition(2) rebinds, the bind of position 2
        // requests focus on its card and resets the marker to -1, so later binds of that card do
        // not pull focus back.
        if(focusPosition >= 0){
        	if(position == focusPosition){
        		((View)viewHolder.conn_item_img.getParent()).requestFocus();
    			focusPosition = -1;
        	}
        }
        
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)((View)viewHolder.conn_item_rel.getParent()).getLayoutParams();
        // Cards after the first get leftMargin as spacing; position 0 leaves its margin unchanged.
        if(position > 0){
        	layoutParams.leftMargin = leftMargin;
        }
        ((View)viewHolder.conn_item_rel.getParent()).setLayoutParams(layoutParams);

	}
	
	
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup paret, int viewType) {
		// Inflating against the parent without attaching gives the item root layout params
		// generated by the RecyclerView.
		View view = LayoutInflater.from(paret.getContext()).inflate(R.layout.connect_listview_item, paret, false);
		return new ViewHolder(view);
	}

    /**
     * Null or empty text becomes "", so the text views and DateUtil receive an empty string
     * instead of null.
     */
    private String judgeString(String str) {
    	if (TextUtils.isEmpty(str)) {
    		return "";
    	}
    	return str;
    }

	/**
	 * Stores the target and rebinds all items, so onBindViewHolder can request focus when that
	 * position is bound.
	 */
	public void setFocusPosition(int focusPosition) {
		this.focusPosition = focusPosition;
		notifyDataSetChanged();
	}


	public static class ViewHolder extends  RecyclerView.ViewHolder{
		
        public RelativeLayout conn_item_rel;
		
		public ImageView conn_item_img;
		
		public TextView conn_item_title;
		
		public TextView conn_item_time;
		
		public TextView conn_item_channel;

		public ViewHolder(View itemView) {
			super(itemView);
            conn_item_rel = (RelativeLayout)itemView.findViewById(R.id.conn_item_rel);
			conn_item_img = (ImageView)itemView.findViewById(R.id.conn_item_img);
			conn_item_title = (TextView)itemView.findViewById(R.id.conn_item_title);
			conn_item_time = (TextView)itemView.findViewById(R.id.conn_item_time);
			conn_item_channel = (TextView)itemView.findViewById(R.id.conn_item_channel);
			
		}
	}


}
