/*
 * Stand-in for the v7 support library's LinearLayoutManager: the RecyclerView's view of its items
 * by position (visible range, item and child counts, scrolling to a position, the focused item).
 * The RecyclerView it is set on does the horizontal layout.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {

	public static final int HORIZONTAL = 0;

	/** 所属列表，setLayoutManager 时设置 */
	RecyclerView recyclerView;

	/**
	 * The library's manager starts vertical, but this one is always horizontal.
	 */
	public LinearLayoutManager(Context context) {
	}

	/** Does nothing: items are always laid out left to right, the one orientation the app uses. */
	public void setOrientation(int orientation) {
	}

	/** The first position at least partly on screen, -1 when none (or not laid out yet). */
	public int findFirstVisibleItemPosition() {
		return recyclerView == null ? -1 : recyclerView.findVisiblePosition(true);
	}

	/** The last position at least partly on screen, -1 when none (or not laid out yet). */
	public int findLastVisibleItemPosition() {
		return recyclerView == null ? -1 : recyclerView.findVisiblePosition(false);
	}

	/** The adapter's item count. */
	public int getItemCount() {
		return recyclerView == null ? 0 : recyclerView.getItemCount();
	}

	/** The number of item views in the RecyclerView: every bound item. */
	public int getChildCount() {
		// The library counts only attached views, not every item.
		return recyclerView == null ? 0 : recyclerView.getChildCount();
	}

	/** Removes all item views; they are bound again on the next data change or layout. */
	public void removeAllViews() {
		if (recyclerView != null) {
			recyclerView.removeAllItems();
		}
	}

	/** Scrolls just far enough for the position to be fully on screen (see RecyclerView). */
	public void scrollToPosition(int position) {
		if (recyclerView != null) {
			recyclerView.showPosition(position);
		}
	}

	/** The item view at position, or null when there is none. */
	public View findViewByPosition(int position) {
		if (recyclerView == null || position < 0 || position >= recyclerView.getChildCount()) {
			return null;
		}
		return recyclerView.getChildAt(position);
	}

	/** The position of an item view, -1 if the view is not one. */
	public int getPosition(View view) {
		return recyclerView == null ? -1 : recyclerView.indexOfChild(view);
	}

	/** The item view holding focus, or null. */
	public View getFocusedChild() {
		return recyclerView == null ? null : recyclerView.getFocusedChild();
	}
}
