/*
 * Builds a horizontal row of title tabs, a fixed headline tab followed by one tab per entry in the
 * list given to setMsgEntity, and drives them with the D-pad. The selected index lives in the
 * static titlePostion, shared by every instance. Key listeners move that index on left and right
 * key-down, then focus that tab on key-up. Focus listeners restyle the tabs, toggle the arrow
 * icons passed in and, after 1.5 s, post the chosen index and list to HeadLineFragment's handler;
 * up hands focus to the drawer button and down passes the key to HeadLineFragment.
 */
package com.torbedex.suntv.news.client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.fragment.HeadLineFragment;
import com.torbedex.suntv.news.client.xutils.DensityUtil;

import java.util.List;

/**
 * 
 * 加载title 类型
 * 
 * 
 */
@SuppressLint("NewApi")
public class LoadTitleLinearLayoutView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;	
	private List<LoadTitleBean.MsgEntity> msgEntity;
	/**
	 * Index of the selected tab among this view's children, 0 being the headline tab; because it
	 * is static, it survives rebuilds and is shared by all instances.
	 */
	private static int titlePostion = 0;
	private CustomViewPager viewpager;
	private ImageButton btnDrawer;
	private ImageView icLeft;
	private ImageView icRight;
	/**
	 * Last index posted to the fragment's handler; a new message is queued only when the selected
	 * tab differs from it.
	 */
	private static int getFocusId = 0;
	private static final int focusTitleSize = 48;
	private static final int normalTitleSize = 42;

	public static int getTitlePostion() {
		return titlePostion;
	}

	public static void setTitlePostion(int titlePostion) {
		LoadTitleLinearLayoutView.titlePostion = titlePostion;
	}

	public List<LoadTitleBean.MsgEntity> getMsgEntity() {
		return msgEntity;
	}

	/**
	 * Each call rebuilds every tab from the new list.
	 */
	public void setMsgEntity(List<LoadTitleBean.MsgEntity> msgEntity) {
		this.msgEntity = msgEntity;
		init();
	}

	public LoadTitleLinearLayoutView(Context context, ImageButton btnDrawer,
			CustomViewPager viewpager, ImageView icLeft, ImageView icRight) {
		super(context);
		this.context = context;
		this.btnDrawer = btnDrawer;
		this.viewpager = viewpager;
		this.icRight = icRight;
		this.icLeft = icLeft;
		// The drawer button starts out of the focus order and becomes focusable only when up is
		// pressed on a tab.
		this.btnDrawer.setFocusable(false);
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		removeAllViews();
		loadView();
	}

	/**
	 * 
	 * 循环加载 页签样式
	 */
	private void loadView() {
		// Any non-null list passes, since size() is at least 0; an empty list still yields the
		// headline tab.
		if (msgEntity != null && msgEntity.size() > -1) {
			final int msgSize = msgEntity.size();
			
			String color = this.getResources().getString(
					R.color.title_type_focuse_color);
			final int textColor = Color.parseColor(color);
			
			// The loop starts at -1 so the headline tab comes first; a list of 3 yields 4 tabs.
			for (int i = -1; i < msgSize; i++) {
				View view = inflater.inflate(R.layout.title_type_item, null);
				RelativeLayout rlTitle = (RelativeLayout) view
						.findViewById(R.id.rl_title_type);
				final TextView titleName = (TextView) view
						.findViewById(R.id.tv_title_name);
								
				if (i == -1) {
					titleName.setText(R.string.string_head_line);
				} else {
					LoadTitleBean.MsgEntity mesEntity = msgEntity.get(i);				
					titleName.setText(mesEntity.getTitle());
				}				
				
				// Tab ids run from 0 to msgSize and equal the child index: 0 is the headline tab
				// and msgSize the last entry, which the handlers test to find the ends.
				rlTitle.setId(i + 1);
				rlTitle.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						LogUtils.i("测试...hasFocus" + hasFocus);
						if (hasFocus) {
							// At the first tab the left arrow hides and at the last tab the right
							// arrow; between them, with fewer than eight tabs the right arrow is
							// removed, and with eight or more both show.
							if (v.getId() == 0) {
								icLeft.setVisibility(View.INVISIBLE);
							} else if (v.getId() == msgSize) {
								icRight.setVisibility(View.INVISIBLE);
							} else if(getChildCount() == 1){
								icRight.setVisibility(View.GONE);
								icLeft.setVisibility(View.GONE);
							}else if (getChildCount() < 8) {
								icRight.setVisibility(View.GONE);
							} else {
								icRight.setVisibility(View.VISIBLE);
								icLeft.setVisibility(View.VISIBLE);
							}
							
							float titleSize = getResources().getDimension(
									R.dimen.title_focus_title_size);

							// All tabs get the normal look first, then the focused tab gets the
							// focus color and size.
							initTitleBG();
							titleName.setTextColor(textColor);
							titleName.setTextSize(DensityUtil.px2sp(context,
									titleSize));
							LogUtils.i("测试" + titlePostion + "...getFocusId.."
									+ getFocusId);
							// The tab at titlePostion, which may not be the focused one, gets the
							// selected background.
							if (getChildAt(titlePostion)!=null) {
								LogUtils.i("获取焦点....");
								getChildAt(titlePostion).setBackgroundResource(
										R.drawable.title_normal_selected);
							}
							// 焦点切换后延时通知列表刷新
							if (getFocusId != titlePostion) {
								// Any pending 1010 message is removed before a new one is queued,
								// so quick moves across tabs cause only one refresh, for the tab
								// where focus rests for 1500 ms.
								HeadLineFragment
										.getInstance().mHandler
										.removeMessages(1010);
								Message message = new Message();
								message.arg1 = titlePostion;
								message.obj = msgEntity;
								message.what = 1010;
								HeadLineFragment.getInstance().mHandler
										.sendMessageDelayed(message, 1500);
								getFocusId = titlePostion;
							}
						} else {		
							// When focus leaves, the selected tab keeps a focus-style background
							// to mark it while focus is elsewhere.
							if (getChildAt(titlePostion)!=null) {
								getChildAt(titlePostion).setBackgroundResource(
										R.drawable.title_normal_focus);
							}
						}

					}
				});
				rlTitle.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
								btnDrawer.setFocusable(true);
								btnDrawer.requestFocus();
								return true;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
								btnDrawer.setFocusable(false);
								view.setBackgroundResource(R.drawable.title_normal_focus);
								titleName.setAlpha(1f);
								HeadLineFragment.getInstance()
										.onKeyDown(keyCode, event);
								return true;
							}else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
								// Left on the headline tab is consumed so focus cannot leave the
								// row.
								if (v.getId() == 0) {
									return true;
								}
								// Left and right only change titlePostion here and return false;
								// the tab at the new index is focused on key-up.
								titlePostion = titlePostion - 1;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
								LogUtils.i("keyCode" + keyCode + "==titlePostion=="+titlePostion);
								btnDrawer.setFocusable(false);
								// At the last tab the index stays put.
								if (v.getId() < msgSize) {
									titlePostion = titlePostion + 1;
								} else{
									view.setBackgroundResource(R.drawable.title_normal_focus);
								}
							}
						} else if (event.getAction() == KeyEvent.ACTION_UP) {
							// On key-up, focus moves to the tab at titlePostion if it exists:
							// after right on tab 2, titlePostion is 3 and tab 3 takes focus.
							if (getChildCount() > titlePostion) {
								getChildAt(titlePostion).requestFocus();
							}
						}
						return false;
					}
				});
				addView(view);
			}
			LogUtils.i("addView..." + titlePostion);
			// After a rebuild, focus returns to the tab at the static index if that many tabs
			// exist.
			if (getChildAt(titlePostion)!=null) {
				LogUtils.i("addView..1.");
				getChildAt(titlePostion).requestFocus();
			}
			// With exactly eight tabs, the right arrow's visibility is left as it was.
			if (getChildCount() < 8) {
				icRight.setVisibility(View.GONE);
			} else {
				if (getChildCount() > 8) {
					icRight.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * 
	 * initTitleBG:(清空选中状态)
	 */
	public void initTitleBG() {
		LogUtils.i("titleSize......initTitleBG");
		float titleSize = getResources().getDimension(
				R.dimen.title_normal_title_size);
		
		String color = this.getResources().getString(
				R.color.title_type_normal_color);
		final int textColor = Color.parseColor(color);
		
		// Every tab, headline included, gets the no-selection background and the normal text size
		// and color; the focus handler calls this before styling the newly focused tab.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setBackgroundResource(R.drawable.title_normal_none);
			TextView titleName = (TextView) getChildAt(i).findViewById(R.id.tv_title_name);
			// getDimension returns pixels, while one-argument setTextSize takes sp, hence the
			// px2sp conversion.
			titleName.setTextSize(DensityUtil.px2sp(context, titleSize));
			titleName.setTextColor(textColor);
		}
	}

}
