/*
 * Hosts a horizontal RecyclerView row of subject entries inside a custom ViewGroup whose only
 * child fills its bounds. setSubjectMsg clears the existing child views, keeps the list, gives
 * focus to the last entry and scrolls to it, then centres the row when it is narrower than the
 * screen. The focus helpers move focus either by setting the adapter's focus position and
 * scrolling, or by requesting focus on child views that are already laid out. videoNext and
 * getVideoNextTitle read the stored list by index. A recycler listener resets width and divider
 * lines on holders that are recycled.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.RecyclerListener;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.adapter.SujectAdapter;
import com.torbedex.suntv.news.client.application.Gloable;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity;
import com.torbedex.suntv.news.client.inteface.SubjectListener;

import java.util.List;

public class SubjectView extends ViewGroup {
	private Context mContext;
	private RecyclerView listview;
	private FocusLinearLayoutManager layoutManager;
	private SujectAdapter mAdapter;
	private int initcount=0;
	private int screenWidth;
	private int itemWidth;
	private int itemMarginLeftWidth;
	private List<EntryEntity> subjectMsg; 
	public SubjectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	public SubjectView(Context context) {
		this(context, null);
	}

	public SubjectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		// The screen width is read once, at construction, and is later used to centre short rows.
		screenWidth = Gloable.getInstance().getScreenWidth();

		this.mContext = context;
		itemWidth=(int) mContext.getResources().getDimension(R.dimen.view_subject_item_containview_width);
		itemMarginLeftWidth=(int) mContext.getResources().getDimension(R.dimen.view_subject_item_root_margin_left);

		View rootView = LayoutInflater.from(context).inflate(
				R.layout.view_subject, null);
		this.addView(rootView);

		listview = (RecyclerView) rootView.findViewById(R.id.view_subject_list);
		listview.setHasFixedSize(true);
		layoutManager = new FocusLinearLayoutManager(context);
		layoutManager.setOrientation(
				LinearLayoutManager.HORIZONTAL);
		listview.setLayoutManager(layoutManager);
		mAdapter = new SujectAdapter(context);

		listview.setAdapter(mAdapter);

		// 条目被回收时恢复宽度和分隔线
		listview.setRecyclerListener(new RecyclerListener() {

			@Override
			public void onViewRecycled(ViewHolder viewHolder) {
				// Assumes every holder comes from SujectAdapter. Before reuse, the holder is put
				// back to itemWidth and both divider lines are made visible, so it starts from the
				// default look whatever its last position changed.
				SujectAdapter.ViewHolder hoder = (SujectAdapter.ViewHolder) viewHolder;
				if (hoder.topView != null) {
					RecyclerView.LayoutParams lps =(RecyclerView.LayoutParams) ((View)hoder.topView.getParent()).getLayoutParams();
					lps.width=itemWidth;
					((View)hoder.topView.getParent()).setLayoutParams(lps);
					hoder.topView.findViewById(R.id.view_subject_item_left_line).setVisibility(View.VISIBLE);
					hoder.topView.findViewById(R.id.view_subject_item_right_line).setVisibility(View.VISIBLE);
				}
				if (hoder.bottomView != null) {
					hoder.bottomView.findViewById(R.id.view_subject_item_left_line).setVisibility(View.VISIBLE);
					hoder.bottomView.findViewById(R.id.view_subject_item_right_line).setVisibility(View.VISIBLE);
				}
			}
			
			
		});
	}

	public void setSubjectMsg(List<EntryEntity> msgs) {
		// Removes the current child views before the new data is applied.
		if (layoutManager.getChildCount() > 0) {
			layoutManager.removeAllViews();
		}
		this.subjectMsg=msgs;
		
		if(msgs!=null&&msgs.size()>0)
			mAdapter.setFocusPosition( msgs.size() - 1);
		mAdapter.setDatas(msgs);

		if(msgs!=null&&msgs.size()>0){
			layoutManager.scrollToPosition(msgs.size() - 1);
		}
		
		// 内容不足一屏时居中显示
		if(msgs!=null&&msgs.size()>0){
			// For n items, n widths plus n-1 gaps. Example: itemWidth 300, margin 20, 4 items
			// gives 320*3+300 = 1260; with a screen of 1920 the left margin is (1920-1260)/2 =
			// 330.
			int totalWidth=(itemWidth+itemMarginLeftWidth)*(msgs.size()-1)+itemWidth;
			// The cast requires the list's layout parameters to be RelativeLayout ones.
			RelativeLayout.LayoutParams lps= (RelativeLayout.LayoutParams) listview.getLayoutParams();
			// The leftover width is split to centre the row; a row as wide as the screen or wider
			// starts at the left edge.
			lps.leftMargin=totalWidth<screenWidth?(screenWidth-totalWidth)/2:0;
			listview.setLayoutParams(lps);
		}
	}
	
	public void setSubjectListener(SubjectListener lis) {
		mAdapter.setSubjectListener(lis);
	}

	
	/**
	 * Moves the focus position one index lower and scrolls there. When the focused child is at
	 * position 0, or nothing is focused, nothing changes.
	 */
	public void focusNext() {
		View focusview = layoutManager.getFocusedChild();
		if (focusview != null) {
			int focusp = layoutManager.getPosition(focusview);

			if (focusp > 0) {
				mAdapter.setFocusPosition(focusp - 1);
				layoutManager.scrollToPosition(focusp - 1);
			} 

		}
	}

	/**
	 * Requests focus on the child at focusp + 1, but only when the focused child is past position
	 * 0 and that neighbour is currently laid out.
	 */
	public void focusUp() {

		View focusview = layoutManager.getFocusedChild();
		if (focusview != null) {
			int focusp = layoutManager.getPosition(focusview);
			if (focusp > 0) {
				View view = layoutManager.findViewByPosition(focusp + 1);
				if (view != null) {
					view.requestFocus();
				} 
			} 
		}
	}

	public void focusDown() {
		View focusview = layoutManager.getFocusedChild();
		if (focusview != null) {
			int focusp = layoutManager.getPosition(focusview);

			if (focusp > 0) {
				// findViewByPosition returns null for positions that are not laid out, in which
				// case focus stays where it is.
				View view = layoutManager.findViewByPosition(focusp - 1);
				if (view != null) {
					view.requestFocus();
				} 
			}
		}
	}
	/**
	 * Negative positions are ignored; there is no upper-bound check here.
	 */
	public void focusWithPositionAndScroll(int position) {
		if(position>=0){
			mAdapter.setFocusPosition(position);
			layoutManager.scrollToPosition(position);
		}
	}
	public void focusPosition(int position){
		if(subjectMsg!=null&&position>=0&&position<subjectMsg.size()){
			
			// Scrolls only when the target is at or beyond either edge of the visible range.
			// Example: with visible 2..6, positions 2 and 6 scroll, while 3 to 5 only request
			// focus.
			if(position<=layoutManager.findFirstVisibleItemPosition()||position>=layoutManager.findLastVisibleItemPosition()){
				focusWithPositionAndScroll(position);
			}
			View view = layoutManager.findViewByPosition(position);
			if (view != null) {
				view.requestFocus();
			} 
		}
	}
	
	public String videoNext(int position) {
		if(subjectMsg!=null&&position>=0&&position<subjectMsg.size()){
			EntryEntity eet=subjectMsg.get(position);
			// Returns null for an out-of-range index or when the entry, its media or its content
			// is missing.
			if(eet!=null&&eet.getMedia()!=null&&eet.getMedia().getContent()!=null){
				return eet.getMedia().getContent().getUrl();
			}
		}
		return null;
	}
	public String getVideoNextTitle(int position) {
		if(subjectMsg!=null&&position>=0&&position<subjectMsg.size()){
			EntryEntity eet=subjectMsg.get(position);
			if(eet!=null&&eet.getTitle()!=null){
				return eet.getTitle();
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes whatever their mode, after measuring every child with the same
		// specs.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = this.getChildAt(i);
			// Each child is placed over the group's full bounds in local coordinates.
			view.layout(0, 0, r - l, b - t);
		}

	}
}
