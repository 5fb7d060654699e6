/*
 * Binds subject entries into a RecyclerView where each item layout holds a top half and a bottom
 * half, and the position's parity picks which half is shown. onBindViewHolder fills that half with
 * title, publish date, a formatted duration and a thumbnail. It also puts focus and key listeners
 * on the half's parent view. Gaining focus runs a scale animation, and when that animation ends
 * the SubjectListener hears about the focused entry. setFocusPosition stores a pending position,
 * and its next bind requests focus and resets it to -1.
 */
package com.torbedex.suntv.news.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.inteface.SubjectListener;
import com.torbedex.suntv.news.client.xutils.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SujectAdapter extends RecyclerView.Adapter<SujectAdapter.ViewHolder> {
	/**
	 * Entries being shown, held by reference; null until setDatas is called, and getItemCount
	 * treats null as zero items.
	 */
	private List<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> subjectlist;
	private DisplayImageOptions options;
	private SubjectListener sujectListener;
	/**
	 * Time of the last accepted left/right key press; one value is shared by every item, so the
	 * 200 ms gap applies across items, not per item.
	 */
	private long clickTime;
	private Context context;
	/**
	 * One animation instance per half is shared by all items, so getFocusAnim replaces its
	 * listener on each start and only the latest focused item is reported when it ends.
	 */
	private Animation topScalAnim, bottomScale;
	/**
	 * Maps each bound position to the half view shown for it; a rebind of the same position
	 * overwrites the entry.
	 */
	private Map<Integer, View> viewList;
	private int width;
	/**
	 * Position whose view should request focus on its next bind; -1 means no request is pending.
	 */
	private int focusPosition=-1;

	public SujectAdapter(Context context) {
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.showImageOnLoading(R.drawable.img_default_loading)
				.showImageOnFail(R.drawable.img_default_loading)
				.showImageForEmptyUri(R.drawable.img_default_loading)
				.build();
		topScalAnim = AnimationUtils.loadAnimation(context, R.anim.subject_top_scale);
		bottomScale = AnimationUtils.loadAnimation(context, R.anim.subject_bottom_scale);
		// Width given to the first item's container: the container dimension minus the root left
		// margin.
		width = (int) (context.getResources().getDimension(R.dimen.view_subject_item_containview_width) - context
				.getResources().getDimension(R.dimen.view_subject_item_root_margin_left));
		viewList = new HashMap<Integer, View>();
	}

	public void setSubjectListener(SubjectListener sl) {
		sujectListener = sl;
	}

	/**
	 * Keeps the caller's list and rebinds every visible item.
	 */
	public void setDatas(List<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> datas) {
		subjectlist = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return subjectlist == null ? 0 : subjectlist.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity dataEntify = subjectlist.get(position);
		holder.position = position;
		View showView = null;
		// even positions use the top view, odd positions the bottom view
		if (position % 2 == 0) {
			// Holders are recycled across positions of both parities, so the unused half must be
			// hidden explicitly or it stays visible from an earlier bind.
			holder.bottomView.setVisibility(View.GONE);
			showView = holder.topView;
		} else {
			holder.topView.setVisibility(View.GONE);
			showView = holder.bottomView;
		}
		showView.setVisibility(View.VISIBLE);

		LogUtils.i("position....." + position);
		if (position > -1) {
			viewList.put(Integer.valueOf(position), showView);
		}
		if (showView != null) {

			showView.setVisibility(View.VISIBLE);
			final TextView contText = (TextView) showView.findViewById(R.id.view_subject_item_text);
			TextView timeText = (TextView) showView.findViewById(R.id.view_subject_item_time);
			TextView timestepText = (TextView) showView.findViewById(R.id.view_subject_item_timestep_text);

			if (dataEntify.getMedia() != null && dataEntify.getMedia().getContent() != null
					&& dataEntify.getMedia().getContent().getDuration() != null) {

				// Duration is read as a millisecond string and turned into whole seconds; e.g.
				// "3725000" gives 3725 s, so hour 1, minu 2, second 5, shown as "01:02:05", while
				// "65000" gives "01:05" and "5000" gives "00:05".
				Long time = Long.parseLong(dataEntify.getMedia().getContent().getDuration()) / 1000;
				String timestr = "";
				int hour = (int) (time / 3600);
				int minu = (int) (time - hour * 3600) / 60;
				int second = (int) (time - hour * 3600 - minu * 60);
				if (hour > 0) {
					timestr += (hour > 9 ? hour : "0" + hour) + ":";
				}
				if (hour > 0 || minu > 0) {
					timestr += (minu > 9 ? minu : "0" + minu);
				} else
					timestr += "00";
				timestr += ":" + (second > 9 ? second : "0" + second);
				timestepText.setText(timestr);
			} else
				timestepText.setText("");
			ImageView img = (ImageView) showView.findViewById(R.id.view_subject_item_img);

			contText.setText(dataEntify.getTitle());
			String published = DateUtil.getPublishedDate(dataEntify.getPublished());
			if (published == null)
				published = "";
			timeText.setText(published);

			final View imgFlay = showView.findViewById(R.id.view_subject_item_rlay);
			// A null media object passes a null URL, which shows the empty-URI placeholder set in
			// options.
			ImageLoader.getInstance().displayImage(dataEntify.getMedia() == null ? null : dataEntify.getMedia().getThumbnail().getUrl(), img, options);
			// The first item gets the reduced width and hides its left line, and the last item
			// hides its right line, so the row's connecting lines stop at both ends.
			if (position == 0) {
				RecyclerView.LayoutParams lps = (RecyclerView.LayoutParams) ((View) showView.getParent()).getLayoutParams();
				lps.width = width;
				((View) showView.getParent()).setLayoutParams(lps);
				showView.findViewById(R.id.view_subject_item_left_line).setVisibility(View.INVISIBLE);
			} else if (position == subjectlist.size() - 1)
				showView.findViewById(R.id.view_subject_item_right_line).setVisibility(View.INVISIBLE);
			((View) showView.getParent()).setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View v, boolean hasFocus) {
					// 放大缩小动画
					LogUtils.i("focus....." + hasFocus);
					LogUtils.i(("focus....position." + position));
					// On focus the title and play icon are hidden and the half animates; on loss
					// they return, the animation is cleared and the listener is told with null
					// views and false. The position captured here is the one from this bind.
					if (hasFocus) {
						contText.setVisibility(View.INVISIBLE);
						imgFlay.findViewById(R.id.view_subject_item_playicon).setVisibility(View.GONE);
						getFocusAnim(position, imgFlay);
					} else {
						imgFlay.findViewById(R.id.view_subject_item_playicon).setVisibility(View.VISIBLE);
						contText.setVisibility(View.VISIBLE);
						imgFlay.clearAnimation();
						if (sujectListener != null)
							sujectListener.onFocusSujectItem(null, null, hasFocus, position);
					}

				}
			});
			((View) showView.getParent()).setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only key-down events are handled. Center, Enter and Back are consumed and
					// forwarded when a listener is set. A left/right press within 200 ms of the
					// last accepted one is swallowed without updating clickTime: presses at 1000,
					// 1150 and 1210 ms give accepted, swallowed, accepted. Anything else returns
					// false so normal focus movement goes on.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						// 按下
						if (sujectListener != null
								&& ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_BACK))) {
							sujectListener.onItemKeyDown(keyCode,
									imgFlay.findViewById(R.id.view_subject_item_img), position);
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
							// swallow left/right presses that come faster than 200 ms
							if (System.currentTimeMillis() - clickTime < 200)
								return true;
							clickTime = System.currentTimeMillis();
						}
					}
					return false;
				}

			});
			LogUtils.i("focusPosition......"+focusPosition);
			LogUtils.i("position......"+position);
			// The pending focus request is consumed by the first bind of that position; if the
			// position is not bound, the request stays pending.
			if(focusPosition>=0&&position== focusPosition){
				LogUtils.i("zhixing获取焦点");
				((View) showView.getParent()).requestFocus();
				focusPosition=-1;
				
			}
		}
	}

	/**
	 * Even positions use the top scale animation and odd ones the bottom, matching the half shown.
	 * When the animation ends, the listener receives the image view, the entry at that position,
	 * true and the position.
	 */
	private void getFocusAnim(final int position, final View view) {
		Animation.AnimationListener listener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (sujectListener != null)
					sujectListener.onFocusSujectItem(view.findViewById(R.id.view_subject_item_img), subjectlist
							.get(position), true, position);
			}
		};
		if (position % 2 == 0) {
			topScalAnim.setAnimationListener(listener);
			view.startAnimation(topScalAnim);
		} else {
			bottomScale.setAnimationListener(listener);
			view.startAnimation(bottomScale);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_subject_item, parent, false);
		LogUtils.i("oncreateviewholder...");
		return new ViewHolder(view);
	}
	/**
	 * Forces a rebind of all visible items so that the bind of this position can request focus.
	 */
	public void setFocusPosition(int position){
		this.focusPosition=position;
		notifyDataSetChanged();
	}


	public static class ViewHolder extends RecyclerView.ViewHolder {
		public View topView, bottomView;
		/**
		 * Position from the most recent bind of this holder.
		 */
		public int position;

		// 每个RecyclerView的ViewHolder的子View如下，即每个item的子View
		public ViewHolder(View itemView) {
			super(itemView);
			// Makes the whole item focusable so D-pad navigation lands on items.
			itemView.setFocusable(true);
			topView = itemView.findViewById(R.id.view_subject_item_top_view);
			bottomView = itemView.findViewById(R.id.view_subject_item_bottom_view);
			LogUtils.i("ViewHolder...");
		}
	}
}
