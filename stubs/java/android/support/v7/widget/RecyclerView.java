/*
 * Stand-in for the v7 support library's RecyclerView: a horizontal strip that binds every item of
 * its adapter into a child view, lays the children out left to right with their margins, and
 * scrolls with scrollTo so that a requested position or the focused child is on screen.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

	private Adapter<ViewHolder> adapter;
	private LinearLayoutManager layoutManager;
	private OnScrollListener scrollListener;
	private RecyclerListener recyclerListener;
	/** 每个子 View 的 ViewHolder，下标即条目位置，也是子 View 的下标 */
	private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
	/** 正在绑定条目 */
	private boolean binding;
	private boolean bindPending;
	/** 下次布局后要滚动到可见的位置，-1 表示没有 */
	private int pendingPosition = -1;
	/** 上次布局时所有条目（含边距和内边距）的总宽度 */
	private int contentWidth;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 列表获得焦点时交给条目
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	/** Binds all of the adapter's items at once, replacing the current ones. */
	@SuppressWarnings("unchecked")
	public void setAdapter(Adapter<?> adapter) {
		if (this.adapter != null) {
			this.adapter.recyclerView = null;
		}
		removeAllItems();
		this.adapter = (Adapter<ViewHolder>) adapter;
		if (adapter != null) {
			adapter.recyclerView = this;
		}
		bindAll(false);
	}

	public void setLayoutManager(LinearLayoutManager layout) {
		if (layoutManager != null) {
			layoutManager.recyclerView = null;
		}
		// The library lays nothing out without a layout manager, but this strip lays out with or
		// without one.
		layoutManager = layout;
		if (layout != null) {
			layout.recyclerView = this;
		}
		requestLayout();
	}

	/** Does nothing: the strip always takes its size from its parent and its items. */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	/** Does nothing: items change without animation. */
	public void setItemAnimator(ItemAnimator animator) {
	}

	/** The listener is told of every scroll, with the distance moved. */
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/** The listener is told of each holder before it is bound again or removed. */
	public void setRecyclerListener(RecyclerListener listener) {
		recyclerListener = listener;
	}

	/** Scrolls (at once, without animation) just far enough for the position to be on screen. */
	public void smoothScrollToPosition(int position) {
		showPosition(position);
	}

	/**
	 * Makes the item at position fully visible with the least scroll: at once if the strip is
	 * laid out, otherwise at its next layout.
	 */
	void showPosition(int position) {
		pendingPosition = position;
		layoutNow();
	}

	/**
	 * Once the strip has been laid out, lays it out again at its current size when items changed
	 * (so their places and the visible positions are known at once), then applies any pending
	 * scroll. Before the first layout, or while binding, everything waits for the next layout.
	 */
	private void layoutNow() {
		if (binding || !isLaidOut()) {
			return;
		}
		if (isLayoutRequested()) {
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
			layout(getLeft(), getTop(), getRight(), getBottom());
		} else {
			scrollToPending();
		}
	}

	/**
	 * Makes the holders match the adapter: each existing holder is reported to the
	 * RecyclerListener and bound again, missing ones are created (their views added as children
	 * in position order) and bound, extra ones are reported and removed.
	 */
	void bindAll(boolean inLayout) {
		if (!inLayout && !isShown()) {
			bindPending = true;
			requestLayout();
			return;
		}
		bindPending = false;
		binding = true;
		try {
			int count = adapter == null ? 0 : adapter.getItemCount();
			while (holders.size() > count) {
				ViewHolder holder = holders.remove(holders.size() - 1);
				recycle(holder);
				if (inLayout) {
					removeViewInLayout(holder.itemView);
				} else {
					removeView(holder.itemView);
				}
			}
			for (int position = 0; position < count; position++) {
				ViewHolder holder;
				if (position < holders.size()) {
					holder = holders.get(position);
					recycle(holder);
				} else {
					// viewType is always 0 here, since there is no getItemViewType; in the library
					// its default is also 0.
					holder = adapter.onCreateViewHolder(this, 0);
					holders.add(holder);
					ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
					if (params == null) {
						params = generateDefaultLayoutParams();
					} else if (!checkLayoutParams(params)) {
						params = generateLayoutParams(params);
					}
					if (inLayout) {
						addViewInLayout(holder.itemView, -1, params, true);
					} else {
						addView(holder.itemView, -1, params);
					}
				}
				adapter.onBindViewHolder(holder, position);
			}
		} finally {
			binding = false;
		}
		if (!inLayout) {
			// 绑定时获得焦点的条目在这里滚动到可见
			requestLayout();
			layoutNow();
		}
	}

	private void recycle(ViewHolder holder) {
		if (recyclerListener != null) {
			recyclerListener.onViewRecycled(holder);
		}
	}

	/** Removes every item view without reporting them; the next data change or layout binds anew. */
	void removeAllItems() {
		holders.clear();
		removeAllViews();
	}

	int getItemCount() {
		return adapter == null ? 0 : adapter.getItemCount();
	}

	/** The first (or last) position whose view is at least partly on screen, -1 if none is. */
	int findVisiblePosition(boolean first) {
		int start = getScrollX() + getPaddingLeft();
		int end = getScrollX() + getWidth() - getPaddingRight();
		int found = -1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE && child.getRight() > start && child.getLeft() < end) {
				if (first) {
					return i;
				}
				found = i;
			}
		}
		return found;
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		int position = indexOfChild(child);
		if (position >= 0) {
			showPosition(position);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!binding && adapter != null && (bindPending || holders.size() != adapter.getItemCount())) {
			// 条目被 LinearLayoutManager.removeAllViews 移除后在布局时重新绑定
			bindAll(true);
		}
		int width = getPaddingLeft() + getPaddingRight();
		int height = 0;
		// 条目宽度不受列表宽度限制
		int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, childWidthSpec, 0, heightMeasureSpec, 0);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			width += params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
			height = Math.max(height, params.topMargin + child.getMeasuredHeight() + params.bottomMargin);
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			left += params.leftMargin;
			int top = getPaddingTop() + params.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth() + params.rightMargin;
		}
		contentWidth = left + getPaddingRight();
		scrollToPending();
	}

	/** Scrolls to show the pending position, or only keeps the scroll within the content. */
	private void scrollToPending() {
		int x = getScrollX();
		if (pendingPosition >= 0 && pendingPosition < getChildCount()) {
			View child = getChildAt(pendingPosition);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			int start = child.getLeft() - params.leftMargin - getPaddingLeft();
			int end = child.getRight() + params.rightMargin + getPaddingRight() - getWidth();
			if (start < x) {
				x = start;
			} else if (end > x) {
				x = end;
			}
		}
		pendingPosition = -1;
		x = Math.max(0, Math.min(x, contentWidth - getWidth()));
		int dx = x - getScrollX();
		if (dx != 0) {
			scrollTo(x, 0);
			if (scrollListener != null) {
				scrollListener.onScrolled(this, dx, 0);
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			return new LayoutParams((MarginLayoutParams) p);
		}
		return new LayoutParams(p);
	}

	/** The layout params of the item views: their size and margins. */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	/** Creates a holder per item and binds the item's data into it. */
	public abstract static class Adapter<VH extends ViewHolder> {
		private RecyclerView recyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		/** Rebinds every item of the RecyclerView showing this adapter, at once. */
		public final void notifyDataSetChanged() {
			// The library only marks items changed and rebinds at its next layout, but here
			// binding runs now when the strip is shown.
			if (recyclerView != null) {
				recyclerView.bindAll(false);
			}
		}
	}

	/** An item's view and what the adapter keeps about it. */
	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			if (itemView == null) {
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}
	}

	/** Told of every scroll; dx is positive when the content moves on to later items. */
	public abstract static class OnScrollListener {
		/**
		 * The library's listener also has onScrollStateChanged, but this one has only onScrolled.
		 */
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	}

	public interface RecyclerListener {
		void onViewRecycled(ViewHolder holder);
	}

	/** Base of the item animators; items change without animation here. */
	public abstract static class ItemAnimator {
	}
}
