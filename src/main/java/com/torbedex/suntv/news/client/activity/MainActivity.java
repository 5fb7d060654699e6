/*
 * Runs the TV main screen: one HeadLineFragment in a pager, a bar of category tabs inside a
 * horizontal scroll view, a button that opens the category popup, and a search button. Categories
 * come from the network when the "load_Title" preference is true. The reply arrives as handler
 * message 1000, and on first load the first eight categories are written to the database as
 * selected. Otherwise, after one second, message 10016 reads the selected categories from the
 * database. Key listeners and the fragment's ChangePageListener callbacks move focus between the
 * tabs, the search button and the fragment. The Back key either closes fragment overlays or
 * triggers a double-press exit.
 */
package com.torbedex.suntv.news.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnGenericMotionListener;
import android.view.View.OnHoverListener;
import android.view.View.OnKeyListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torbedex.suntv.news.client.adapter.FragmentAdapter;
import com.torbedex.suntv.news.client.adapter.TitleSelectAdapter;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.base.BaseFragment;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.bean.LoadTitleBean.MsgEntity;
import com.torbedex.suntv.news.client.db.DBManager;
import com.torbedex.suntv.news.client.fragment.HeadLineFragment;
import com.torbedex.suntv.news.client.inteface.ChangePageListener;
import com.torbedex.suntv.news.client.net.manager.LoadTitleManager;
import com.torbedex.suntv.news.client.view.CustomViewPager;
import com.torbedex.suntv.news.client.view.LoadTitleLinearLayoutView;
import com.torbedex.suntv.news.client.view.TitleSelectWindow;
import com.torbedex.suntv.news.client.xutils.CommonUtil;
import com.torbedex.suntv.news.client.xutils.SharePrefUtil;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
@ContentView(R.layout.activity_main)
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements OnKeyListener, ChangePageListener {

	@ViewInject(R.id.viewpager)
	CustomViewPager viewpager;

	@ViewInject(R.id.img_left)
	ImageView icLeft;
	@ViewInject(R.id.img_right)
	ImageView icRight;

	@ViewInject(R.id.hsv_add_titles)
	HorizontalScrollView hsAddTiltes;

	@ViewInject(R.id.open_title_select)
	ImageButton openTitleSelect;
	@ViewInject(R.id.img_search_news)
	ImageButton searchNews;
	@ViewInject(R.id.rl_title)
	RelativeLayout rlTitle;

	TitleSelectAdapter drawerAdapter;

	LoadTitleBean loadTitleBean;
	LoadTitleLinearLayoutView loadTitleView;
	/**
	 * This is a static reference to the fragment's shared instance. initView registers this
	 * activity as its page-change listener, and the Back handling reads its setScreen and
	 * screenTag flags.
	 */
	private static HeadLineFragment headLineFragment;
	private Context context;

	/**
	 * Becomes true after the first Back press, so the next Back exits the app; a key-down of any
	 * other key clears it.
	 */
	private boolean isExit;

	/**
	 * Mirrors the "load_Title" preference: when true, categories are requested from the network
	 * and the defaults are written on the first reply.
	 */
	private boolean isLoad;

	private boolean isBtnFocus = false;
	private boolean isFirstLoad = true;
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The field must be set before setDefaultFragment, which adds it as the pager's only page.
		headLineFragment = HeadLineFragment.getInstance();
		headLineFragment.setChangePageListener(this);
		context = this;
		setDefaultFragment();
		// The tab strip is built with the title-select button, the pager and both arrow icons, and
		// is attached to hsAddTiltes only once category data arrives.
		loadTitleView = new LoadTitleLinearLayoutView(this, openTitleSelect, viewpager, icLeft, icRight);
		rlTitle.setAlpha(0.9f);

		// Screen metrics are only read for logging; nothing else here uses them.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
		LogUtils.i("width:" + width + ",height:" + height + ",densityDpi:" + densityDpi + "..density.." + density);
	}

	@Override
	public void loadData() {
		SharePrefUtil.instance();
		// The preference defaults to true, so a first launch fetches categories from the network.
		isLoad = SharePrefUtil.getBoolean(getApplicationContext(), "load_Title", true);
		LogUtils.i("isLoad....." + isLoad);
		if (isLoad) {
			loadTitle();
		} else {
			// With cached categories, message 10016 after 1000 ms leads to getDataFromDb.
			mHandler.sendEmptyMessageDelayed(10016, 1000);

		}

	}

	/**
	 * 从数据获得所添加的栏目
	 */
	private void getDataFromDb() {
		// 获得默认栏目
		msgEntity = DBManager.getInstance().getTitleSelectData();
		// A null or empty database result falls back to the network request, which then arrives as
		// message 1000.
		if (msgEntity != null && msgEntity.size() > 0) {
			loadTitleView.setMsgEntity(msgEntity);
			hsAddTiltes.addView(loadTitleView);
		} else {
			loadTitle();
		}
	}

	private void loadTitle() {
		LoadTitleManager.getInstance().requestTitleTcategory(this);
	}

	List<LoadTitleBean.MsgEntity> msgEntity;

	@Override
	protected void initHandler(Message msg) {
		// Handles three codes: 1000 delivers category data, 1001 clears the tab strip and reloads,
		// and 10016 reads categories from the database.
		switch (msg.what) {
		case 1000: {

			loadTitleBean = (LoadTitleBean) msg.obj;
			if (isLoad) {
				// Defaults are written to the database before the tab strip reads it back, so the
				// newly selected categories appear as tabs; clearing the preference and isLoad
				// stops this from running again.
				setTitleData(isFirstLoad);
				SharePrefUtil.saveBoolean(getApplicationContext(), "load_Title", false);
				isLoad = false;
			}
			msgEntity = DBManager.getInstance().getTitleSelectData();
			loadTitleView.setMsgEntity(msgEntity);
			// A view can have only one parent, so case 1001 removes all children of hsAddTiltes
			// before a reload adds loadTitleView again.
			hsAddTiltes.addView(loadTitleView);
		}
			break;
		case 1001: {
			// Both containers are emptied before reloading, so the tabs and the strip are rebuilt
			// from fresh data.
			if (loadTitleView.getChildCount() > 0) {
				loadTitleView.removeAllViews();
			}
			if (hsAddTiltes.getChildCount() > 0) {
				hsAddTiltes.removeAllViews();
			}

			loadTitle();
		}
			break;
		case 10016:
			getDataFromDb();
			break;
		default:
			break;

		}
	}

	/**
	 * 首次加载时将前八个栏目设为选中并写入数据库
	 */
	private void setTitleData(boolean isFirstLoad) {

		// Only indices below 8 are marked selected and saved. For example, 12 categories give
		// indices 0–7 selected and 8–11 untouched, while 5 categories are all selected.
		if (isFirstLoad) {

			// 第一次默认添加八个

			int titleSize = loadTitleBean.getMsg().size();
			List<LoadTitleBean.MsgEntity> msgEntitys = loadTitleBean.getMsg();
			for (int i = 0; i < titleSize; i++) {
				if (i < 8) {
					msgEntitys.get(i).setSelected(1);
					DBManager.getInstance().updatePopTitleData(msgEntitys.get(i));
				}
			}
		}
	}

	private void setDefaultFragment() {

		ArrayList<BaseFragment> mfragmentArray = new ArrayList<BaseFragment>();

		mfragmentArray.add(headLineFragment);

		// One update flag is created for each fragment in the array, which here means one.
		boolean fragmentsUpdateFlag[] = new boolean[1];
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mfragmentArray, fragmentsUpdateFlag);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
	}

	@Override
	@SuppressLint("NewApi")
	public void setOnListener() {
		// The listeners on the scroll view only log events and return false, so default focus,
		// hover, key, motion and drag handling continues.
		hsAddTiltes.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LogUtils.i("hsAddTilteshasFocus" + hasFocus);
			}
		});
		hsAddTiltes.setOnHoverListener(new OnHoverListener() {

			@Override
			public boolean onHover(View v, MotionEvent event) {
				LogUtils.i("hsAddTiltesevent" + event);
				return false;
			}
		});
		hsAddTiltes.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		hsAddTiltes.setOnGenericMotionListener(new OnGenericMotionListener() {

			@Override
			public boolean onGenericMotion(View v, MotionEvent event) {
				LogUtils.i("onGenericMotion=" + event.getAction());
				return false;
			}
		});
		hsAddTiltes.setOnDragListener(new OnDragListener() {

			@Override
			public boolean onDrag(View v, DragEvent event) {

				LogUtils.i("onDrag=" + event.getAction());
				return false;
			}
		});

		loadTitleView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				LogUtils.i("loadTitleView" + hasFocus);
			}
		});

		// 弹出对话框
		openTitleSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The popup is filled from getPopTitleData and anchored under the tab scroll view;
				// it is also given loadTitleView so it can act on the tab strip.
				TitleSelectWindow titleSelectWindow = TitleSelectWindow.getInstance(context);
				titleSelectWindow.addPopWindow(MainActivity.this, loadTitleView);
				List<MsgEntity> msgEntitys = DBManager.getInstance().getPopTitleData();
				titleSelectWindow.setMsgEntity(msgEntitys);
				titleSelectWindow.showPopupWindow(hsAddTiltes);
			}

		});

		openTitleSelect.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Gaining focus opens the same popup as a click, so moving onto the button with
				// the D-pad shows it without pressing Enter.
				if (hasFocus) {

					TitleSelectWindow titleSelectWindow = TitleSelectWindow.getInstance(context);

					titleSelectWindow.addPopWindow(MainActivity.this, loadTitleView);
					List<MsgEntity> msgEntitys = DBManager.getInstance().getPopTitleData();
					titleSelectWindow.setMsgEntity(msgEntitys);
					titleSelectWindow.showPopupWindow(hsAddTiltes);
					openTitleSelect.setBackgroundResource(R.drawable.bt_title_select_focus);

				} else {
					openTitleSelect.setBackgroundResource(R.drawable.bt_title_select_normal);
				}
			}
		});

		openTitleSelect.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				LogUtils.i("btnDrawerkeyCode" + keyCode);
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						if (loadTitleView.getChildCount() > 0) {
							// A stored tab position at or past the child count falls back to the
							// first tab. For example, position 5 with 3 tabs focuses tab 0.
							if (loadTitleView.getTitlePostion() >= loadTitleView.getChildCount()) {

								loadTitleView.getChildAt(0).requestFocus();
							} else {
								loadTitleView.getChildAt(loadTitleView.getTitlePostion()).requestFocus();
							}

						}

						// DOWN is consumed even when there are no tabs, so focus never leaves the
						// button by the default search.
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						return false;
					}
				}

				return false;
			}
		});

		searchNews.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchNews.setImageResource(R.drawable.img_search_focus);

				} else {

					searchNews.setImageResource(R.drawable.img_search_normal);
				}

			}
		});
		searchNews.setOnClickListener(new OnClickListener() { // 监听搜索按钮

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SearchActivity.class));
			}
		});
		searchNews.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Left and up return focus to the current tab, right is consumed so focus
					// stays put, and down is handed to the fragment.
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) { // 如果按的是向左的方向键
						getTitleFocus();
						return true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) { // 如果按的是向右的方向键

						return true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) { // 如果按的是向下的方向键

						HeadLineFragment.getInstance().onSpecialSubjectKeyDown(keyCode, event);
						return true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {// 如果按的是向上的方向键
						getTitleFocus();
						return true;
					}
				}
				return false;
			}
		});

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This finish only runs if dispatchKeyEvent passed Back through, which happens when none
		// of its three setScreen/screenTag cases matched.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		// Menu opens search only when the fragment's setScreen flag is false; the tab backgrounds
		// are reset and focus moves to the search button first.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

			if (!HeadLineFragment.getInstance().setScreen) {
				loadTitleView.initTitleBG();
				searchNews.setFocusable(true);
				searchNews.requestFocus();
				Intent intent = new Intent(this, SearchActivity.class);
				startActivity(intent);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (!isBtnFocus) {
			isBtnFocus = true;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			// The three cases cover every combination of setScreen and screenTag. setScreen false
			// leads to appExit, screenTag true hides the screen connection, and screenTag false
			// makes it visible.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				LogUtils.i("KEYCODE_BACK....main...screenTag" + headLineFragment.screenTag);
				LogUtils.i("KEYCODE_BACK....main..setScreen." + headLineFragment.setScreen);
				if (headLineFragment.setScreen == false) {

					appExit();
					return true;
				} else if (headLineFragment.setScreen == true && headLineFragment.screenTag == true) {

					headLineFragment.hideScreenConn();
					return true;
				} else if (headLineFragment.setScreen == true && headLineFragment.screenTag == false) {
					headLineFragment.setVisibConn();

					return true;
				}

			} else {
				// Any other key-down clears isExit, so the two Back presses that exit must come
				// one right after the other.
				isExit = false;
			}

		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void toNext(BaseFragment fragment, int direct) {
		switch (direct) {
		// Code 1011 from the fragment moves focus up to the search button; other codes are
		// ignored.
		case 1011:
			searchNews.requestFocus();
			break;

		default:
			break;
		}
	}

	@Override
	public void getFocus(BaseFragment fragment) {
		getTitleFocus();
	}

	private void getTitleFocus() {
		LogUtils.i("回调焦点");
		// The tab is only focused when the stored position is a valid child index, which avoids a
		// null child.
		if (loadTitleView.getChildCount() > loadTitleView.getTitlePostion()) {
			loadTitleView.getChildAt(loadTitleView.getTitlePostion()).requestFocus();
		}
	}

	@Override
	public void clearTitleFocus(BaseFragment fragment) {

	}

	@Override
	public boolean titleHasFocus(BaseFragment fragment) {
		return false;
	}

	@Override
	public void compareAndReplaceInstance(BaseFragment fragment) {
	}

	@Override
	public void updateTime() {
	}

	/**
	 * The fragment calls this to show or remove the title bar; GONE also frees its layout space.
	 */
	@Override
	public void setScreen(boolean isShow) {
		if (isShow) {
			rlTitle.setVisibility(View.VISIBLE);
		} else {
			rlTitle.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {

		// A status of 0 shows a long toast warning about the network, but the screen still
		// resumes.
		int netStatus = CommonUtil.isNetworkAvailable(getApplicationContext());
		if(netStatus == 0){
			Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
		}
		
		super.onResume();
		MobclickAgent.onResume(this);
		MiStatInterface.recordPageStart(this, "main page");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MiStatInterface.recordPageEnd();
	}

	@Override
	protected void onDestroy() {
		// The tab strip's selected position is reset to 0 before the activity is destroyed.
		loadTitleView.setTitlePostion(0);
		super.onDestroy();

	}

	public static void invoke(Context context) {
		if (context != null) {
			Intent it = new Intent(context, MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
			// closed rather than a second copy being stacked.
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(it);
		}
	}

	public void appExit() {
		// The first call shows a toast and arms isExit. The next consecutive call sets
		// "load_Title" to true, so the next launch refetches categories. It then reports the
		// process end to analytics and finishes.
		if (!isExit) {

			String exit = getResources().getString(R.string.exit_app);
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

			isExit = true;
		} else {
			mShareFileUtils.setBoolean("load_Title", true);
			MobclickAgent.onKillProcess(this);
			finish();
		}
	}

}
