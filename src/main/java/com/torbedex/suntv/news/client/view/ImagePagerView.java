/*
 * Shows up to five images in a horizontally swiped pager with a row of dot indicators beneath it.
 * Callers feed pages through addImageData, which appends the data, a dot and a full-width image
 * view together, so the three lists stay index-aligned; cleare empties them again. toLeft and
 * toRight move the pager one page at a time and stop at both ends, while the page-change listener
 * repaints the dots so only the current one is selected. A click on an image is passed, with its
 * data, to the listener set by setImagePagerItemClickListener.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.ImageGalleryData;
import com.torbedex.suntv.news.client.xutils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerView extends ViewGroup {

	/**
	 * Display width in pixels, read once at construction; every page image is sized from it rather
	 * than from this view's measured width.
	 */
	private int screenWidth;
	private List<ImageGalleryData> imagedatas;
	/**
	 * Gates whether addImageData may show the dot row at all.
	 */
	private boolean showindex = true;
	private ViewPager imgPager;
	private RelativeLayout bottomRlay;	
	/**
	 * Page views in the same order as imagedatas and the dots; the adapter serves pages straight
	 * from this list.
	 */
	private List<View> pageViews;
	private ImagePagerAdapter imageadapter;
	private LinearLayout downindexlayout;
	private static final int AUTO_NEXT_TIME = 5000;
	/**
	 * Cap on pages; addImageData ignores any data past the fifth.
	 */
	private static final int MAX_COUNT = 5;
	private ImagePagerItemClickListener gitemlis;	
	private Context context;


	
	public ImagePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	private void initview(Context context) {
		this.context = context;
		pageViews = new ArrayList<View>();
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		screenWidth = metric.widthPixels;
		imagedatas = new ArrayList<ImageGalleryData>();
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_imagepager, null);
		// The inflated layout becomes this group's only child, so onLayout stretches it over the
		// whole view.
		addView(view);
		bottomRlay = (RelativeLayout) view.findViewById(
				R.id.imagepage_bottom_raly);
		imgPager = (ViewPager) view.findViewById(R.id.imagepage_viewpager);	
		downindexlayout = (LinearLayout) view
				.findViewById(R.id.imagepage_downindexlayout);	
		imageadapter = new ImagePagerAdapter();
		RelativeLayout.LayoutParams iplps = (RelativeLayout.LayoutParams) imgPager.getLayoutParams();
		imgPager.setLayoutParams(iplps);
		imgPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Reset every dot, then mark the one at the new position; this relies on one dot
				// per page, which addImageData keeps.
				for (int i = 0; i < downindexlayout.getChildCount(); i++) 
					((ImageView) downindexlayout
							.getChildAt(i))
							.setImageResource(R.drawable.imgindex_normal);
					
				((ImageView) downindexlayout
						.getChildAt(position))
						.setImageResource(R.drawable.imgindex_selected);
				ImageGalleryData data = imagedatas.get(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		imgPager.setAdapter(imageadapter);
		
	}
/**
 * 详情左键
 */
public void toLeft() {

	// There is nothing to move through until data has been added.
	if (imagedatas == null || imagedatas.size() <= 0) {
		return;
	} else {
		int next = imgPager.getCurrentItem() - 1;
		// Stops at the first page instead of wrapping: from page 0, next is -1 and nothing
		// happens.
		if (next >= 0) {
			imgPager.setCurrentItem(next, true);
		}
	}
}

/**
 * 详情右键
 */
public void toRight() {

	if (imagedatas == null || imagedatas.size() <= 0) {
		return;
	} else {
		int next = imgPager.getCurrentItem() + 1;
		// Stops at the last page: with 3 images and page 2 showing, next is 3 and is rejected.
		if (next < imagedatas.size()) {
			imgPager.setCurrentItem(next, true);
		}
	}
}

	@Override
	protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Children are measured with this view's own specs, and the view takes the full size it
		// was offered, whatever the spec mode.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t,
			int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			// Every child fills the whole view from its top-left corner; r - l and b - t turn the
			// parent coordinates into this view's width and height.
			view.layout(0, 0, r - l, b - t);
		}
	}
	/**
	 * 生成底部小图标
	 * 
	 * @return ImageView
	 */
	@SuppressWarnings("deprecation")
	private ImageView createDownIndexImage() {
		ImageView indeximage = new ImageView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The dot is created after its data is added, so the first dot (size 1) gets no margin and
		// every later dot gets 8dp on its left.
		if (imagedatas != null
				&& imagedatas.size() > 1) {
			lp.setMargins(DensityUtil.dip2px(context, 8), 0, 0, 0);
		}
		indeximage.setLayoutParams(lp);
		// The first dot starts selected because no page change fires for the initial page; later
		// dots start normal.
		if (1 == imagedatas.size()) {
			indeximage
					.setImageResource(R.drawable.imgindex_selected);
		} else
			indeximage
					.setImageResource(R.drawable.imgindex_normal);
		return indeximage;
	}
	/**
	 * 添加图片
	 * 
	 * @param data
	 */
	public void addImageData(ImageGalleryData data) {
		// Null data, and data beyond MAX_COUNT, is dropped without notice.
		if (data != null && imagedatas.size() < MAX_COUNT) {
			imagedatas.add(data);
			// The dot row appears from the second image on; with a single image, or with showindex
			// off, it is hidden.
			if (showindex && imagedatas.size() > 1) {
				if (downindexlayout.getVisibility() == View.GONE) {
					downindexlayout.setVisibility(View.VISIBLE);
				}
			} else {
				downindexlayout.setVisibility(View.GONE);
			}
				
			// Dot and page are appended in data order, which keeps the index lookup in
			// onPageSelected valid.
			downindexlayout.addView(createDownIndexImage());
			pageViews.add(createImgView(data));
			imageadapter.notifyDataSetChanged();
		}
	}
	/**
	 * 生成图片
	 * 
	 * @param data
	 * @return ImageView
	 */
	private ImageView createImgView(
			final ImageGalleryData data) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams lp = new Gallery.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Width is the full screen width and height is 3.2/5 of it: on a 1920-pixel screen, 1920 *
		// 3.2 / 5 = 1228.8, truncated to 1228.
		lp.width = screenWidth;
		lp.height = (int) (lp.width * 3.2 / 5);
		image.setLayoutParams(lp);
		image.setImageResource(data.imgResid);
		// 图片不取焦点，确定键和左右键交给界面处理（可点击的 View 默认可取焦点）
		image.setFocusable(false);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until a listener is set.
				if (gitemlis != null)
					gitemlis.onClickItem(data);
			}
		});
		return image;
	}
	
	
	
	/**
	 * 清空图片
	 */
	public void cleare() {
		// Dots are removed first; data and page lists are then cleared together, so the adapter's
		// count drops to zero.
		downindexlayout.removeAllViews();
		if (imagedatas != null) {
			imagedatas.clear();
			pageViews.clear();
			// Notifying makes getItemPosition report the dropped pages as POSITION_NONE, so the
			// pager removes them.
			imageadapter.notifyDataSetChanged();
		}
	}
	
	public void setImagePagerItemClickListener(
			ImagePagerItemClickListener lis) {
		gitemlis = lis;
	}

	public interface ImagePagerItemClickListener {
		public void onClickItem(ImageGalleryData data);
	}

	/**
	 * Each page object is the view itself, taken from pageViews by position.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			if (pageViews != null)
				return pageViews.size();
			else
				return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Page keys are the views themselves, so an identity check is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages dropped by cleare are removed from the pager; kept pages stay where they are.
			return pageViews.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
		}

		/**
		 * Adds the stored view to the pager and returns that same view as the key; the view must
		 * not already have a parent, which destroyItem ensures by removing it when the page
		 * leaves.
		 */
		@Override
		public Object instantiateItem(View container,
				int position) {
			((ViewPager) container)
					.addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	
}
