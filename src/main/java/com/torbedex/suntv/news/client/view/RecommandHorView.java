/*
 * Wraps a horizontal RecyclerView in a ViewGroup that stretches its single inflated child to its
 * own size, and feeds it a recommendation list that grows page by page. setRecommMsg appends a
 * page and moves the adapter's focus marker to that page's first item. Scrolling right near the
 * end asks HeadLineFragment for more data. focusPosition and focusWithPositionAndScroll move the
 * focus marker and scroll it into view.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.adapter.RecommandAdapter;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;
import com.torbedex.suntv.news.client.fragment.HeadLineFragment;
import com.torbedex.suntv.news.client.inteface.RecommListener;

import java.util.ArrayList;
import java.util.List;

public class RecommandHorView extends ViewGroup {
	private RecyclerView listview = null;
	private RecommandAdapter mAdapter;
	private Context mContext;
	private FocusLinearLayoutManager layoutManager;
	
	private List<ConnectContentBean> connMsg = new ArrayList<ConnectContentBean>();
	private int initcount = 0;
	/**
	 * Each shorter constructor delegates here, so init runs once for every instance.
	 */
	public RecommandHorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RecommandHorView(Context context) {
		this(context,null);
	}

	public RecommandHorView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	private void init(Context context) {
		mContext = context;
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.recommand_view, null);
		// The inflated root is this group's only child, and onLayout sizes it to the full bounds.
		addView(rootView);
		listview = (RecyclerView) rootView.findViewById(R.id.view_recom_list);

		listview.setHasFixedSize(true);
		listview.setItemAnimator(new DefaultItemAnimator());
		layoutManager = new FocusLinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		listview.setLayoutManager(layoutManager);
		mAdapter  = new RecommandAdapter(context);
		listview.setAdapter(mAdapter);
		listview.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				//判断是否滚动到最后一个
				int lastVisbiItem = layoutManager.findLastVisibleItemPosition();
				int totalItemCount = layoutManager.getItemCount();
				LogUtils.i("lastVisbiItem..."+lastVisbiItem);
				LogUtils.i("totalItemCount..."+totalItemCount);
				// Loads more only while scrolling right with the last visible item among the final
				// two. E.g. with 19 items, last visible 17 gives 17 > 16; the request can fire on
				// every scroll step in that range.
				if (lastVisbiItem > totalItemCount - 3 && dx>0) {
					HeadLineFragment.getInstance().requestMoreData();
				}
				super.onScrolled(recyclerView, dx, dy);
			}

		});
		
		listview.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LogUtils.i("hasFocus..."+hasFocus);
				
			}
		});
	}

	public void setRecommMsg(List<ConnectContentBean> msgs,int page) {
		// Existing child views are dropped before the adapter gets the grown list.
		if (layoutManager.getChildCount() > 0) {
			layoutManager.removeAllViews();
		}
		
		// Pages accumulate: msgs is appended to what earlier calls added, until clearData empties
		// the list.
		connMsg.addAll(msgs);
		LogUtils.i("this.connMsg..."+connMsg.size());
		if (connMsg != null && connMsg.size() > 0) {
			mAdapter.setRecommList(connMsg);
		}
		
		
		// Focus jumps to the first item of the new page at 19 items a page, so page 3 gives (3 -
		// 1) * 19 = 38.
		int scrollPos = (page-1) * 19;
		mAdapter.setFocusPosition(scrollPos);
		layoutManager.scrollToPosition(scrollPos);
	}

	public void clearData() {
		if (connMsg != null) {
			connMsg.clear();
		}
	}

	//设置焦点位置并滚动
	public void focusWithPositionAndScroll(int position) {
		// Negative positions are ignored; no upper bound is checked here.
		if (position < 0) {
			return;
		}
		mAdapter.setFocusPosition(position);
		layoutManager.scrollToPosition(position);
	}
	
	//焦点到指定位置，位置在可见区域边缘或之外时先滚动
	public void focusPosition(int position) {
		if (connMsg == null ||position < 0 || position >= connMsg.size()) {
			return;
		}
		
		// The scroll happens when the target is at or past either visible edge; positions strictly
		// inside the visible range skip it.
		if (position <= layoutManager.findFirstVisibleItemPosition() || position >=layoutManager.findLastVisibleItemPosition()) {
			focusWithPositionAndScroll(position);
		}
		
		// findViewByPosition gives null when the item is not laid out yet, e.g. right after a
		// scroll request, and then no focus is requested.
		View view = layoutManager.findViewByPosition(position);
		if (view!=null) {
			view.requestFocus();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The group takes the full spec sizes whatever the mode, and measures its child against
		// the same specs.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			// Each child fills the whole group, in coordinates relative to it.
			v.layout(0, 0, r - l, b - t);
		}
	}
	
	public void setRecommListener(RecommListener recommListener) {
		mAdapter.setRecommListener(recommListener);
	}

	/**
	 * Animated scroll only; unlike focusWithPositionAndScroll, it leaves the adapter's focus
	 * position unchanged.
	 */
	public void scrollToPosition(int position) {
		listview.smoothScrollToPosition(position);
	}
}
