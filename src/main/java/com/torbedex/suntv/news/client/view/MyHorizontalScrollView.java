/*
 * Shows adapter-built items in a row inside a horizontal scroll view and drives D-pad navigation
 * between them. Each item shows either an upper or a lower image, and even indexes use the upper
 * one. initDatas builds the item views in the LinearLayout that must be the first child, and
 * records them in two maps: view to index for clicks, and index to view for keys. Arrow keys go to
 * playNextVideo, which moves the position field, gives the ScrollItemFocusListener the item's
 * media URL and title, and focuses the item view. That view's focus listener then swaps the shared
 * highlight masks between rows, while loadNextImg and loadPreImg shift the shown items by one and
 * report the new leftmost index.
 */
package com.torbedex.suntv.news.client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.adapter.HorizontalScrollViewAdapter;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.inteface.ScrollItemFocusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// ***************************************************
// Description:焦点自定义滚动HorizontalScrollView
// ***************************************************
public class MyHorizontalScrollView extends HorizontalScrollView implements
		View.OnClickListener {
	/**
	 * 图片滑动的回调接口
	 * 
	 */
	public interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	/**
	 * 图片点击的回调接口
	 * 
	 */
	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	private static final String TAG = "MyHorizontalScrollView";
	/**
	 * HorizontalListView中的第一个子元素
	 */
	private View mFirstView;
	/**
	 * Assumed width in pixels of one item; initDatas divides the screen width by it, and
	 * loadPreImg uses it as the scroll offset after prepending.
	 */
	private int mChildWidth = 240;
	private int mChildHeight = 180;
	/**
	 * LinearLayout的布局对象
	 */
	private LinearLayout mContainer;
	/**
	 * 当前最左侧View的Index
	 */
	private int mFristIndex;
	/**
	 * 当前View的下标
	 */
	private int mCurrentIndex;
	/**
	 * 数据适配器
	 */
	private HorizontalScrollViewAdapter mAdapter;
	/**
	 * 每屏幕最多显示的个数
	 */
	private int mCountOneScreen;
	/**
	 * 屏幕的宽度
	 */
	private int mScreenWitdh;
	/**
	 * 焦点图片的滚动回调接口
	 */
	private CurrentImageChangeListener mListener;
	/**
	 * 焦点图片的点击回调接口
	 */
	private OnItemClickListener mOnClickListener;
	/** 上层布局 **/
	private View above_linear = null;
	/** 下层布局 **/
	private View below_linear = null;
	/** 上层布局图片 **/
	private View above_img = null;
	/** 下层布局图片 **/
	private View below_img = null;
	/** 上层布局焦点图片 **/
	private View first_above_img = null;
	/** 下层布局焦点图片 **/
	private View first_below_img = null;
	/** 上层焦点遮罩 **/
	private View above_layer;
	/** 下层焦点遮罩 **/
	private View below_layer;
	/** 焦点动画的view集合 **/
	private List<View> viewAnimList = new ArrayList<View>();
	/** 每一个view对应的位置 **/
	private Map<View, Integer> mViewPos = new HashMap<View, Integer>();

	/**
	 * Index-to-view map filled by initFirstScreenChildren and read by playNextVideo; mViewPos
	 * above is the reverse map, from view to index, and onClick uses it.
	 */
	private Map<Integer, View> mView = new HashMap<Integer,View>();
	/** 当前位置 **/
	private int position;
	/** 最大的位置 **/
	private int maxCurrentIndex;
	/**
	 * Receives the focused item's view, media URL, title and index from scollItemListener; no
	 * notification is sent while it is null.
	 */
	private ScrollItemFocusListener scollItemFocusListener;

	/**
	 * Handles no message kinds: every what value falls to the default branch.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}

		};

	};
	/**
	 * Last delta computed by computeScrollDeltaToGetChildRectOnScreen; stays 0 until the scroll
	 * view first has to bring a child on screen.
	 */
	private int scrollDistance = 0;
	

	/**
	 * The screen width in pixels is read once here and later divided by mChildWidth in initDatas.
	 */
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		/** 获取屏幕宽度 **/
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Child 0 must be the LinearLayout that holds the items, since every other method reads
		// items from it.
		mContainer = (LinearLayout) getChildAt(0);
	}

	/**
	 * 加载下一张图片
	 */
	protected void loadNextImg() {
		Log.i(TAG, "loadNextImg开始执行--");
		Log.i(TAG, "mCurrentIndex = " + mCurrentIndex);
		// Nothing is appended once the last adapter item is already shown.
		if (mCurrentIndex == mAdapter.getCount() - 1)
			return;
		// 获取当前应该移除的view
		scrollTo(0, 0);
		// The scroll offset is reset to 0, and the leftmost child is removed together with its
		// mViewPos entry, before the next adapter item is appended at the end.
		mViewPos.remove(mContainer.getChildAt(0));

		// 移除第一张图片，且将水平滚动位置置0
		mContainer.removeViewAt(0);

		// 获取下一个 即最后应该添加一张图片
		View view = mAdapter.getView(++mCurrentIndex, null, mContainer);
		Log.i(TAG, "mCurrentIndex...." + mCurrentIndex);
		mContainer.addView(view);
		mViewPos.put(view, mCurrentIndex);

		// A fresh view for adapter position 0 is also appended as a focusable child; it gets no
		// mViewPos entry, no click listener and no focus listener.
		View viewNext = mAdapter.getView(0, null, mContainer);
		viewNext.setFocusable(true);
		mContainer.addView(viewNext);
		// The leftmost shown index moves right by one; loadPreImg checks it against 0.
		mFristIndex++;

		if (mListener != null) {
			notifyCurrentImgChanged();
		}
		Log.i(TAG, "loadNextImg-执行完毕");
	}

	/**
	 * 加载前一张图片
	 */
	protected void loadPreImg() {
		// 如果当前已经是第一张，则返回
		if (mFristIndex == 0)
			return;
		// 获得当前应该显示为第一张图片的下标
		int index = mCurrentIndex - mCountOneScreen;
		// index is the adapter item that should reappear at the left edge, e.g. mCurrentIndex 7
		// with mCountOneScreen 5 gives 2; a negative value means there is no earlier item, and
		// nothing changes.
		if (index >= 0) {
			// 移除旧View
			int oldViewPos = mContainer.getChildCount() - 1;
			// The rightmost child and its position entry are dropped to make room.
			mViewPos.remove(mContainer.getChildAt(oldViewPos));
			mContainer.removeViewAt(oldViewPos);
			// 加入新的View
			View view = mAdapter.getView(index, null, mContainer);
			view.setFocusable(true);
			mViewPos.put(view, index);
			// Inserted at child 0 so that it becomes the leftmost item.
			mContainer.addView(view, 0);
			view.setOnClickListener(this);
			// Prepending a child pushes the others right by one item width, and scrolling by
			// mChildWidth keeps the previously visible items where they were.
			scrollTo(mChildWidth, 0);
			mCurrentIndex--;
			mFristIndex--;
			if (mListener != null) {
				notifyCurrentImgChanged();
			}
		}
	}

	/**
	 * 滚动刷新焦点图片回调
	 */
	public void notifyCurrentImgChanged() {
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			View view = mContainer.getChildAt(i);
		}
		// Reports the leftmost shown index and the first child; callers check mListener for null
		// first, because this method does not.
		mListener.onCurrentImgChanged(mFristIndex, mContainer.getChildAt(0));
	}

	/**
	 * 初始化数据源
	 * 
	 * @param mAdapter
	 */
	public void initDatas(HorizontalScrollViewAdapter mAdapter) {
		// mCountOneScreen is 1 only when the screen is narrower than one item (200 / 240 = 0, plus
		// 1); otherwise it is the whole adapter count, so with 1920 / 240 = 8 every item is built
		// at once.
		this.mAdapter = mAdapter;
		// 每个屏幕最多显示的图片数量
		mCountOneScreen = mScreenWitdh / mChildWidth == 0 ? mScreenWitdh
				/ mChildWidth + 1 : mAdapter.getCount();
		LogUtils.i("mAdapter.getCount()..." + mAdapter.getCount());
		// 初始化第一屏幕的元素
		initFirstScreenChildren(mCountOneScreen);

	}

	/**
	 * 加载第一屏的View
	 * 
	 * @param mCountOneScreen
	 */
	@SuppressLint("ResourceAsColor")
	public void initFirstScreenChildren(int mCountOneScreen) {
		// The container is re-read and emptied, and mViewPos is cleared, so a repeat call rebuilds
		// the row from adapter position 0.
		mContainer = (LinearLayout) getChildAt(0);
		mContainer.removeAllViews();
		mViewPos.clear();

		for (int i = 0; i < mCountOneScreen; i++) {
			View view = mAdapter.getView(i, null, mContainer);
			// The adapter's entry list must hold at least mCountOneScreen entries, since entry i
			// supplies the media URL and title that this item's focus and animation callbacks
			// carry.
			ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> list = mAdapter.getEntryEntity();
			final String mediaUrl = list.get(i).getMedia().getContent().getUrl();
			final String mediaTitle = list.get(i).getTitle();
			// Only the last item gets initial focus, on the row given by its index parity: an odd
			// count makes the last index even, so the upper image is used, and an even count gives
			// the lower image. Its mask is hidden and the scale animation starts.
			if (i==mCountOneScreen-1) {
				LogUtils.i("mCountOneScreen%2!=0.."+(mCountOneScreen%2!=0));
				if (mCountOneScreen%2!=0) {//上层的
					first_above_img = view.findViewById(R.id.above_subject_img);
					above_layer = view.findViewById(R.id.above_layer);
					above_layer.setVisibility(View.GONE);
					first_above_img.requestFocus();
					bigAnim(first_above_img, true, mediaUrl, mediaTitle, true, mCountOneScreen-1);
					
				} else {
					first_below_img = view.findViewById(R.id.below_subject_img);
					below_layer = view.findViewById(R.id.below_layer);
					below_layer.setVisibility(View.GONE);
					first_below_img.requestFocus();
					bigAnim(first_below_img, true, mediaUrl, mediaTitle, false, mCountOneScreen-1);
				}
			}
			// Each item view reports focus changes to focusChangeListener, which swaps the
			// highlight masks between rows.
			view.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					LogUtils.i("执行焦点改变..");
					focusChangeListener(view, hasFocus, mediaUrl, mediaTitle);
				}
			});
			// Items must be focusable for D-pad focus and for requestFocus in playNextVideo to
			// land on them.
			view.setFocusable(true);
			view.setOnClickListener(this);
			mContainer.addView(view);

			// 将位置保存起来
			mViewPos.put(view, i);
			mView.put(i, view);
			// After the loop, mCurrentIndex, position and maxCurrentIndex all hold the last index,
			// so key navigation starts at the rightmost item, e.g. 5 for a count of 6.
			mCurrentIndex = i;
			position = i;
			maxCurrentIndex = i;
		}

		if (mListener != null) {
			notifyCurrentImgChanged();
		}

	}

	/**
	 * 计算并记录滚动距离
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// HorizontalScrollView calls this when a focused child must be brought on screen; the
		// delta is kept for getScrollDistance and returned unchanged.
		scrollDistance = super.computeScrollDeltaToGetChildRectOnScreen(rect);
		LogUtils.i("scrollDistance:" + scrollDistance);
		return scrollDistance;
	}

	public int getScrollDistance(){
		return scrollDistance;	
	}
	
	@Override
	public void onClick(View v) {
		if (mOnClickListener != null) {

			// Every item's background is reset to white before the click is reported.
			for (int i = 0; i < mContainer.getChildCount(); i++) {
				View view = mContainer.getChildAt(i);
				view.setBackgroundColor(Color.WHITE);
			}

			// v must be an item recorded in mViewPos, because its Integer is unboxed to the int
			// index passed on.
			mOnClickListener.onClick(v, mViewPos.get(v));
		}

	}

	/**
	 * 注册点击的回调接口
	 * 
	 * @param mOnClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	/**
	 * 注册滚动的回调接口
	 * 
	 * @param mListener
	 */
	public void setCurrentImageChangeListener(
			CurrentImageChangeListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Arrow keys are consumed on key-down and drive playNextVideo; returning true stops the
		// default focus search from moving focus itself.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				playNextVideo(1);
				LogUtils.i("KEYCODE_DPAD_RIGHT..." + position);
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				playNextVideo(0);
				LogUtils.i("KEYCODE_DPAD_LEFT..." + position);
				return true;
			case KeyEvent.KEYCODE_DPAD_UP:
				// Up is handled only from an odd position, which uses the lower image, and moves
				// to the next index, whose even parity selects the upper image. From an even
				// position it returns false and the event goes unhandled.
				if (position %2 !=0) {
					playNextVideo(1);
				} else {
					return false;
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Down always goes through the left step, e.g. position 4 becomes 3, an odd index
				// on the lower row.
				playNextVideo(0);
				return true;
			}
		}
		// Key-up events and all other keys get the default handling.
		return super.dispatchKeyEvent(event);
	}

	public void setOnScollItemFocusListener(ScrollItemFocusListener lis) {
		this.scollItemFocusListener = lis;
	}

	/**
	 * 第一个play的播放动画
	 * 
	 * @param view
	 * @param flag
	 * @param mediaTitle
	 */
	private void bigAnim(final View view, final boolean flag, final String mediaUrl,
			final String mediaTitle, final boolean tag, final int pos) {
		// The scale animation runs only when view already holds focus; otherwise nothing starts
		// and no listener call follows.
		final Animation scalAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.subject_img_big);
		if (view != null && view.hasFocus()) {
			scalAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation anim) {
				}

				@Override
				public void onAnimationRepeat(Animation anim) {

				}

				@Override
				public void onAnimationEnd(Animation anim) {
					// The listener hears of this item only once the scale animation ends.
					scollItemListener(view, flag, mediaUrl, mediaTitle, tag, pos);

				}
			});
			LogUtils.i("第一个播放的view.."+pos);
			view.startAnimation(scalAnim);
			// Kept so that clearAnim can stop the animation later; this class never removes
			// entries from the list.
			viewAnimList.add(view);
		}
	}

	/**
	 * 焦点view动画改变
	 * 
	 * @param above_view
	 * @param below_view
	 * @param flag
	 * @param mediaTitle
	 */
	private void animChange(final View above_view, final View below_view,
			final boolean flag, final String mediaUrl, final String mediaTitle, final boolean tag) {
		final Animation scalAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.subject_img_big);
		// Only whichever of the two views holds focus is animated. The reported index is the
		// position field as read when the call is made, not a value fixed earlier.
		if (above_view != null && above_view.hasFocus()) {
			scalAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation anim) {
				}

				@Override
				public void onAnimationRepeat(Animation anim) {

				}

				@Override
				public void onAnimationEnd(Animation anim) {
					scollItemListener(above_view, flag, mediaUrl, mediaTitle, tag, position);

				}
			});
			above_view.startAnimation(scalAnim);
			viewAnimList.add(above_view);
		} else if (below_view != null && below_view.hasFocus()) {
			// For the lower view the listener is called at once here and again when the animation
			// ends.
			scollItemListener(below_view, flag, mediaUrl, mediaTitle, tag, position);
			
			scalAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation anim) {
				}

				@Override
				public void onAnimationRepeat(Animation anim) {

				}

				@Override
				public void onAnimationEnd(Animation anim) {
					scollItemListener(below_view, flag, mediaUrl, mediaTitle, tag, position);

				}
			});
			below_view.startAnimation(scalAnim);
			viewAnimList.add(below_view);
		}

	}

	/**
	 * 滚动条的回调事件
	 * 
	 * @param view
	 * @param flag
	 * @param tag
	 */
	private void scollItemListener(View view, boolean flag, String url, String mediaTitle, boolean tag, int pos) {
		LogUtils.i("flag..." + flag);
		// Nothing is sent without a registered listener, or when the view passed in is null.
		if (scollItemFocusListener != null && view != null) {
			scollItemFocusListener.onFocusItem(view, flag, url, mediaTitle, tag, pos);
		}
	}

	/**
	 * 清除动画
	 */
	public void clearAnim() {
		if (viewAnimList != null && viewAnimList.size() > 0) {
			for (int i = 0; i < viewAnimList.size(); i++) {
				View view = viewAnimList.get(i);
				// Stops each recorded animation; the views stay in the list.
				view.clearAnimation();
			}
		}
	}

	
	/**
	 * 焦点选择改变事件
	 * @param view
	 * @param hasFocus
	 */
	private void focusChangeListener(View view, boolean hasFocus, String mediaUrl,String mediaTitle) {
		above_linear = view
				.findViewById(R.id.above_linear_id);
		above_img = view
				.findViewById(R.id.above_subject_img);
		below_img = view
				.findViewById(R.id.below_subject_img);
		LogUtils.i("系统的flag..."+hasFocus);
		LogUtils.i("focusChangeListener..position.."+position);
		// 失去焦点时不改变遮罩，也不再请求焦点
		if (!hasFocus)
			return;
		// Visibility of above_linear tells which row this item uses. The focused item's own mask
		// is hidden, and the mask remembered from an earlier focus on the other row is shown
		// again.
		if (above_linear.getVisibility() == View.VISIBLE) {//上层的
			// 布局发生变换了，要重新获得图片控件和视图
			above_img = view.findViewById(R.id.above_subject_img);
			above_layer = view
					.findViewById(R.id.above_layer);
			above_layer.setVisibility(View.GONE);
			// 之前为暗态的层改为亮态
			if (below_layer != null)
				below_layer.setVisibility(View.VISIBLE);
			// When the image inside takes focus, the item view itself reports a loss, which the
			// early return above ignores.
			above_img.requestFocus();

		} else {//下层的
			// 布局发生变换了，要重新获得图片控件和视图
			below_linear = view
					.findViewById(R.id.below_linear_id);
			below_layer = view
					.findViewById(R.id.below_layer);
			// below_layer and above_layer are shared across items, and each focus gain overwrites
			// the one for its row.
			below_layer.setVisibility(View.GONE);
			if (above_layer != null)
				above_layer.setVisibility(View.VISIBLE);
			below_img = view
					.findViewById(R.id.below_subject_img);
			
			below_img.requestFocus();
		}
	}
	
	public void playNextVideo(int action) {
		LogUtils.i("kaishi.."+position);
		// action 0 steps left while position is in 1..maxCurrentIndex, action 1 steps right while
		// position is below maxCurrentIndex, and action 2 always steps left. E.g. with
		// maxCurrentIndex 5, position 5 and action 1 hit the return, while position 3 and action 0
		// become 2.
		if ((position > 0 && position < maxCurrentIndex+1 && action == 0) ||
				action == 2) {// 向左 
			position--;
		} else if ((position>=0 && position<maxCurrentIndex && action == 1) ) {// 向右
			position++;
		} else if (( position == maxCurrentIndex) || (position == 0 && action ==0)) {
			return;
		} else if (position == 0 && action == 2) {
			position = maxCurrentIndex;
		}
		// The item is looked up by index in mView: even indexes use the upper image and odd ones
		// the lower.
		View view = mView.get(position);
		View img;
		if (position%2 == 0) {
			img = view.findViewById(R.id.above_subject_img);
		} else {
			img = view.findViewById(R.id.below_subject_img);
		}
		ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> list = mAdapter.getEntryEntity();
		String mediaUrl = list.get(position).getMedia().getContent().getUrl();
		String mediaTitle = list.get(position).getTitle();
		
		// The listener is told of the new item right away, without the scale animation used for
		// the first item.
		scollItemListener(img, true, mediaUrl, mediaTitle, true, position);
		
		LogUtils.i("改变position后.."+(position));
		// Focusing the item view fires its focus listener, which moves the highlight mask and
		// passes focus on to the image.
		view.requestFocus();

	}
}
