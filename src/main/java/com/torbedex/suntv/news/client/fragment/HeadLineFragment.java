/*
 * Drives a TV news screen built around one video player. It loads headline, per-category and
 * special-subject lists, plays items from them, and lets the D-pad move focus between the player,
 * the grids, a QR-code button and related-news lists. Network replies and timer ticks arrive as
 * Message codes in initHandler, which fills the shared lists, updates the adapters and may start
 * playback through playNews or playGridNews. Each played item sets the title, stores its guid for
 * the QR code and requests related news by its share key, paging further with page and
 * canLoadMore. Paging of all three grids is gated by the single scrollUnlocked flag, and
 * setScreenShow flips the player between a windowed layout and full screen, tracked by setScreen.
 */
package com.torbedex.suntv.news.client.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.activity.SubjectActivity;
import com.torbedex.suntv.news.client.adapter.HeadLineAdapter;
import com.torbedex.suntv.news.client.adapter.OtherNewsAdapter;
import com.torbedex.suntv.news.client.adapter.RelatedNewsAdapter;
import com.torbedex.suntv.news.client.adapter.SpecialSubjectAdapter;
import com.torbedex.suntv.news.client.animator.ExplosionField;
import com.torbedex.suntv.news.client.base.BaseFragment;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;
import com.torbedex.suntv.news.client.bean.HeadLineBean;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.bean.OtherNewsBean;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.inteface.RecommListener;
import com.torbedex.suntv.news.client.net.manager.ConnectContentManager;
import com.torbedex.suntv.news.client.net.manager.HeadLineManager;
import com.torbedex.suntv.news.client.net.manager.OtherNewsManager;
import com.torbedex.suntv.news.client.net.manager.SpecialSubjectManager;
import com.torbedex.suntv.news.client.view.MyGridView;
import com.torbedex.suntv.news.client.view.RecommandHorView;
import com.torbedex.suntv.news.client.view.VideoViewPackage;
import com.torbedex.suntv.news.client.xutils.CommonUtil;
import com.torbedex.suntv.news.client.xutils.DateUtil;
import com.torbedex.suntv.news.client.xutils.QrcodeUtil;
import com.torbedex.suntv.news.client.xutils.ReadConnXml;
import com.torbedex.suntv.news.client.xutils.TimerUtil;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements RecommListener so the horizontal recommendation view can report item keys and focus
 * changes back here; one shared instance is handed out by getInstance.
 */
@SuppressLint("NewApi")
public class HeadLineFragment extends BaseFragment implements RecommListener {

	private ExplosionField mExplosionField;
	@ViewInject(R.id.sk_cursor)
	private SeekBar sk_cursor;
	@ViewInject(R.id.loading_data)
	private ProgressBar loadingData;
	@ViewInject(R.id.rl_news_grid)
	private RelativeLayout rlNewsGrid;
	@ViewInject(R.id.ll_special_subject)
	private LinearLayout llSpecialSubject;
	@ViewInject(R.id.head_line_grid)
	private MyGridView headLineGrid;
	@ViewInject(R.id.other_news_grid)
	private MyGridView otherNewsGrid;
	@ViewInject(R.id.tv_news_type)
	private TextView tvNewsType;
	@ViewInject(R.id.news_pause)
	private ImageView newsPause;
	@ViewInject(R.id.news_play_state)
	private ImageView newsPlayState;

	/**
	 * True while the player fills the screen; setScreenShow flips it and onResume derives it again
	 * from the title's visibility.
	 */
	public boolean setScreen = false;
	@ViewInject(R.id.head_line_title)
	private TextView headLineTitle;
	@ViewInject(R.id.ry_news_play)
	private RelativeLayout rlNewsPlay;
	@ViewInject(R.id.rl_head_line)
	RelativeLayout rlHeadLine;
	@ViewInject(R.id.special_subject_grid)
	private MyGridView specialSubjectGrid;
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.show_qrcode)
	private ImageView showQrcode;
	@ViewInject(R.id.get_qrcode)
	private LinearLayout getQrcode;
	@ViewInject(R.id.head_line_title_top)
	private TextView headLineTitleTop;
	@ViewInject(R.id.news_play)
	private VideoViewPackage newsPlay;
	@ViewInject(R.id.pbLoading)
	private ProgressBar pbLoading;
	private Uri playUri;
	private HeadLineBean headLineBean;
	private OtherNewsBean otherNewsBean;
	private SpecialSubjectDetailBean specialSubjectDetail;

	private View headLineItemView = null;
	private View otherNewsItemView = null;

	private int width;
	private int height;

	/**
	 * Channel id sent with every list request; it starts at this value and is replaced by
	 * loadOtherNewsData with the chosen category's tid.
	 */
	private String tid = "1041";
	/**
	 * Offset added to the player position for both seek bars; nothing in this class assigns it
	 * again, so the bars show the raw position.
	 */
	private int baseCur = 0;

	/**
	 * Static, so the last read position is shared by every instance; it is reset to 0 whenever a
	 * new item starts.
	 */
	private static int seekPro = 0; // 播放进度
	int relatedNewsPostion = -1;

	/**
	 * Index of the grid item now playing. On the headline tab -1 stands for the top story, so the
	 * first completion advances to item 0.
	 */
	private int newsPlayPostion = -1;
	/**
	 * Guid of the first entry of the item now playing; the QR code is built from it and is skipped
	 * while it is null.
	 */
	private String guids = null;
	/**
	 * Headline items from all loaded pages; cleared on a fresh load and appended to by scroll
	 * paging, see case 1002.
	 */
	private ArrayList<HeadLineBean.MsgEntity.DataEntity> dataEntity = new ArrayList<HeadLineBean.MsgEntity.DataEntity>();
	private ArrayList<OtherNewsBean.MsgEntity.DataEntity> dataOtherEntity = new ArrayList<OtherNewsBean.MsgEntity.DataEntity>();
	private ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity> specialSubjectDataList = new ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity>();
	private List<ConnectContentBean> connectContentList = new ArrayList<ConnectContentBean>(); // 相关新闻列表

	HeadLineAdapter headLineAdapter;
	OtherNewsAdapter otherNewsAdapter;
	SpecialSubjectAdapter specialSubjectAdapter;
	RelatedNewsAdapter relatedNewsAdapter;

	@ViewInject(R.id.list_related_news)
	ListView relatedNewsList;
	/**
	 * Cleared once the loaded count reaches the reply's total, which stops further scroll paging
	 * of that grid.
	 */
	private boolean isLoadOtherNews = true;
	private boolean isLoadSpecialSubject = true;

	private boolean isFirstNews = true;
	/**
	 * Page number shared by the headline and other-news grids; both tab switches reset it to 1,
	 * and a failed page rolls it back by one.
	 */
	private int gridScrollPage = 1;
	private int specialSubjectScrollPage = 1;
	/**
	 * Passed as the count argument of the other-news and special-subject requests.
	 */
	private String requestCount = "20";
	private String specialSubjectType = "205";
	@ViewInject(R.id.sk_cursor_second)
	private SeekBar sk_cursorSecond;
	@ViewInject(R.id.news_time)
	private TextView newsTime;
	@ViewInject(R.id.news_connect_listview)
	private RecommandHorView news_connect_listview;
	@ViewInject(R.id.conn_rel)
	private RelativeLayout conn_rel;

	@ViewInject(R.id.recommand_back)
	private TextView recommand_back;
	@ViewInject(R.id.ll_control_qrcode)
	private LinearLayout controlQrcode;
	@ViewInject(R.id.seekbar_bg)
	private TextView seekbarBg;
	@ViewInject(R.id.linear_one)
	private LinearLayout linear_one;
	@ViewInject(R.id.linear_two)
	private LinearLayout linear_two;
	/**
	 * Last selected index in whichever news grid reported it; the key handlers compare it to 0 to
	 * decide when up leaves the grid.
	 */
	private int gridNewsSelectPosition; // 设置选中图标
	private int specialSubjectPosition;
	private boolean isLoadHeandLine = true;
	private boolean isFirstHeadLine = false;
	/**
	 * One lock for all three grids: a scroll sets it false when it requests a page, and the
	 * matching success or failure case sets it true. While it is false, no grid sends another
	 * scroll request. While it is true, a headline or other-news reply replaces the old items
	 * instead of appending.
	 */
	private boolean scrollUnlocked = true;

	/**
	 * Selects which list, grid and adapter are used by playback, completion and key handling.
	 */
	private boolean isHeadLineNews = true;
	public boolean screenTag = false; // 是否在播放状态切换
	/**
	 * Related-news page last asked for. canLoadMore stays false from a load-more request until
	 * case 100016 or 100017 re-arms it.
	 */
	private int page = 1;
	private String tagid;
	private boolean canLoadMore = false;
	private String shareSum;
	private String sumContent;

	/**
	 * Lets the player hand focus to recommand_back once when it loses focus; each new item and
	 * setVisibConn arm it again.
	 */
	private boolean focusTag = true;

	private static HeadLineFragment singleton = null;

	/**
	 * Counts network-error toasts; it is only incremented, so at most eight are shown for the life
	 * of an instance.
	 */
	private int errorNum = 0;

	/**
	 * Lazily creates a single fragment and caches it in a static field. Later calls return that
	 * same object, also after its view has been destroyed.
	 */
	public static HeadLineFragment getInstance() {
		if (singleton == null) {
			singleton = new HeadLineFragment();
		}
		return singleton;
	}

	/**
	 * Dispatches on msg.what: list replies (1002, 1004, 1008) and their failures (1003, 1009,
	 * 10005), the 1005 progress tick, tab switches (1010), related-news results (100016, 100017),
	 * the title overlay (100015), load-more (100018) and hiding the loading indicator (100014).
	 */
	@Override
	protected void initHandler(Message msg) {
		String total;
		switch (msg.what) {
			case 1002: // 加载头条新闻

				tvNewsType.setText(R.string.string_head_line);
				headLineGrid.setVisibility(View.VISIBLE);
				otherNewsGrid.setVisibility(View.GONE);

				// When scrollUnlocked is still true, this is a fresh load, so the old items are
				// dropped. When a scroll cleared it, the new page is appended to the items already
				// shown.
				if (scrollUnlocked) {
					dataEntity.clear();
				}
				scrollUnlocked = true;
				LogUtils.i("播放头条内容新闻.." + msg.obj);
				headLineBean = (HeadLineBean) msg.obj;
				dataEntity.addAll(headLineBean.getMsg().getData());
				total = headLineBean.getMsg().getTotal();
				// A null or empty total counts as 0, so any loaded page stops further paging. For
				// example, 40 items with total "100" keeps isLoadHeandLine true, while 100 items
				// with total "100" clears it.
				if (total == null || "".equals(total)) {
					total = "0";
				}
				if (dataEntity.size() >= Integer.parseInt(total)) {
					isLoadHeandLine = false;
				} else {
					isLoadHeandLine = true;
				}

				// 加载相关新闻
				if (headLineBean != null && headLineBean.getMsg().getTop() != null) {
					focusTag = true;
					String share = headLineBean.getMsg().getTop().getSharesum();
					sumContent = share;
					LogUtils.i("播放头条新闻=share.." + share);
					// The recommendation view is cleared before page 1 of the top story's related
					// news is requested with its share key.
					news_connect_listview.clearData();
					requestConnData(share, "1");
				}
				headLineAdapter.setDataEntity(dataEntity);
				LogUtils.i("播放头条新闻=" + isFirstHeadLine);
				// Only initData and loadHeadLineData set this flag, so only the first reply after
				// them starts the top story; scroll pages never replay it.
				if (isFirstHeadLine) {
					isFirstHeadLine = false;
					playNews(headLineBean, true);
				}
				LogUtils.i("关闭dialog");
				TimerUtil.setTimer(this);
				break;

			case 1003:
				scrollUnlocked = true;
				// A failed page is asked for again at the next scroll.
				if (gridScrollPage > 1) {
					gridScrollPage--;
				}
				LogUtils.i("关闭dialog");
				TimerUtil.setTimer(this);
				break;
			case 1004: // 加载专题新闻
				LogUtils.i("加载专题新闻");
				specialSubjectDetail = (SpecialSubjectDetailBean) msg.obj;
				// Special-subject pages are always appended here; only onDestroyView empties this
				// list.
				specialSubjectDataList.addAll(specialSubjectDetail.getMsg().getData());
				specialSubjectAdapter.setDataEntity(specialSubjectDataList);
				scrollUnlocked = true;
				total = specialSubjectDetail.getMsg().getTotal();
				LogUtils.i("total=" + total);
				if (total == null || "".equals(total)) {
					total = "0";
				}
				if (specialSubjectDataList.size() >= Integer.parseInt(total)) {
					isLoadSpecialSubject = false;
				} else {
					isLoadSpecialSubject = true;
				}
				LogUtils.i("specialSubjectDataList" + specialSubjectDataList.size());
				TimerUtil.setTimer(this);
				break;
			case 1005: // 设置进度条

				// Reads the player position, moves both seek bars and the time label, and
				// reschedules itself every 1000 ms. onPrepared removes a pending tick before
				// starting a new one, so only one loop runs.
				seekPro = newsPlay.getCurrentPosition();
				LogUtils.i("seekPro..." + seekPro);
				sk_cursor.setProgress(baseCur + seekPro);
				sk_cursorSecond.setProgress(baseCur + seekPro);
				mHandler.sendEmptyMessageDelayed(1005, 1000);
				String duration = DateUtil.getTime(newsPlay.getDuration());
				String time = DateUtil.getTime(newsPlay.getCurrentPosition());
				newsTime.setText(time + "/" + duration);
				break;
			case 1008: // 加载其他新闻
				LogUtils.i("其他新闻加载成功");
				otherNewsBean = (OtherNewsBean) msg.obj;
				headLineGrid.setVisibility(View.GONE);
				otherNewsGrid.setVisibility(View.VISIBLE);
				if (scrollUnlocked) {
					dataOtherEntity.clear();
				}
				scrollUnlocked = true;
				dataOtherEntity.addAll(otherNewsBean.getMsg().getData());
				otherNewsAdapter.setDataEntity(dataOtherEntity);
				total = otherNewsBean.getMsg().getTotal();
				LogUtils.i("total=" + total);
				if (total == null || "".equals(total)) {
					total = "0";
				}
				if (dataOtherEntity.size() >= Integer.parseInt(total)) {
					isLoadOtherNews = false;
				} else {
					isLoadOtherNews = true;
				}
				// loadOtherNewsData sets isFirstNews, so the first reply for a category autoplays
				// its item 0 and marks it selected.
				if (isFirstNews) {
					isFirstNews = false;
					LogUtils.i("开始播放视频");
					playGridNews(0);
					otherNewsAdapter.setSelectedPosition(0);
				}
				LogUtils.i("关闭dialog");
				TimerUtil.setTimer(this);
				break;
			case 1009: // 加载其他新闻失败
				scrollUnlocked = true;
				// A failed page is asked for again at the next scroll.
				if (gridScrollPage > 1) {
					gridScrollPage--;
				}
				LogUtils.i("关闭dialog");
				TimerUtil.setTimer(this);
				break;
			case 1010:

				// msg.arg1 is the tab index. 0 selects headlines; any n above 0 selects
				// msgEntity.get(n - 1) when the list is long enough. For example, arg1 3 needs at
				// least 3 entries and loads entry 2.
				if (loadingData != null) {
					loadingData.setVisibility(View.VISIBLE);
				}
				List<LoadTitleBean.MsgEntity> msgEntity = (List<LoadTitleBean.MsgEntity>) msg.obj;
				if (msg.arg1 == 0) {
					// Goes through getInstance, which is this object only when the fragment was
					// created by that method.
					HeadLineFragment.getInstance().loadHeadLineData();
					tvNewsType.setText(R.string.string_head_line);
					headLineAdapter.setSelectedPosition(-1);

				} else if (msgEntity.size() > msg.arg1 - 1) {
					HeadLineFragment.getInstance().loadOtherNewsData(msgEntity.get(msg.arg1 - 1));
					tvNewsType.setText(msgEntity.get(msg.arg1 - 1).getTitle());
					otherNewsAdapter.setSelectedPosition(1);
				}
				// Requests special subjects when none are held, for example after onDestroyView
				// has cleared them.
				if (specialSubjectDataList != null && specialSubjectDataList.size() < 1) {
					loadSubjectData();
				}
				break;
			case 10005:
				scrollUnlocked = true;
				// A failed page is asked for again at the next scroll.
				if (specialSubjectScrollPage > 1) {
					specialSubjectScrollPage--;
				}
				LogUtils.i("关闭dialog");
				TimerUtil.setTimer(this);
				break;
			case 100014: // 管理dialog的关闭
				loadingData.setVisibility(View.GONE);
				break;

			case 100016: // 加载新闻相关新闻成功
				// canLoadMore is armed again whatever the body holds. A non-empty body is parsed
				// as XML and replaces connectContentList, which both the recommendation view and
				// the related list show.
				String result = msg.obj.toString();
				canLoadMore = true;
				LogUtils.i("相关内容加载成功..LOAD_CONN_CONTENT_SUCC....");
				if (result != null && !"".equals(result)) {
					connectContentList = ReadConnXml.readXml(result);
					if (connectContentList != null) {
						news_connect_listview.setRecommMsg(connectContentList, page);
						relatedNewsAdapter.setConnectContentList(connectContentList);
					}
					// Focus moves to the recommendation view 1000 ms later.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							news_connect_listview.requestFocus();
						}
					}, 1000);
				}
				break;
			case 100017: // 加载新闻相关新闻失败
				canLoadMore = true;
				LogUtils.i("相关内容加载失败..LOAD_CONN_CONTENT_FAIL.");
				break;

			case 100015:
				// msg.obj is a Boolean that shows or hides the full-screen title, time, seek bar
				// and play-state overlay.
				screenTitleState((Boolean) msg.obj);
				break;
			case 100018: // 加载更多
				// Same step as requestMoreData but with no delay: it asks for the next related
				// page only when no load-more request is pending.
				if (canLoadMore) {
					page++;
					String sharePage = String.valueOf(page);
					LogUtils.i("sumContent....." + sumContent);
					canLoadMore = false;
					requestConnData(sumContent, sharePage);
				}
				break;
		}

	}

	@Override
	protected View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_news_home, null);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The adapters are created and attached before the first requests, because the reply cases
		// in initHandler call setDataEntity on them.
		LogUtils.i("加载头条专题新闻");
		isFirstHeadLine = true;
		headLineAdapter = new HeadLineAdapter(getActivity());
		otherNewsAdapter = new OtherNewsAdapter(getActivity());
		specialSubjectAdapter = new SpecialSubjectAdapter(getActivity());
		relatedNewsAdapter = new RelatedNewsAdapter(getActivity());
		// The grids start unfocusable, so D-pad focus enters them only through key handlers that
		// make them focusable first.
		otherNewsGrid.setFocusable(false);
		headLineGrid.setFocusable(false);
		specialSubjectGrid.setFocusable(false);
		relatedNewsList.setAdapter(relatedNewsAdapter);
		otherNewsGrid.setAdapter(otherNewsAdapter);
		headLineGrid.setAdapter(headLineAdapter);
		specialSubjectGrid.setAdapter(specialSubjectAdapter);
		mExplosionField = ExplosionField.attach2Window(getActivity());
		bitmapUtils = new BitmapUtils(getActivity());
		loadingData.setVisibility(View.VISIBLE);
		// Headline page 1 and special subjects are requested together; isFirstHeadLine was set
		// above, so the headline reply autoplays the top story.
		HeadLineManager.getInstance().requestHeadLineData(this, String.valueOf(gridScrollPage), tid);
		loadSubjectData();
		int padLRSize = (int) mContext.getResources().getDimension(R.dimen.new_play_pad_left_right);
		int padTBSize = (int) mContext.getResources().getDimension(R.dimen.new_play_pad_top_bottom);
		rlNewsPlay.setPadding(padLRSize, padTBSize, padLRSize, padTBSize);
		loadingData.setVisibility(View.VISIBLE);
		news_connect_listview.setRecommListener(this);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;

	}

	// 加载专题
	private void loadSubjectData() {
		// Sends the current tid, the fixed subject type and the current subject page, so after a
		// category switch it asks for that category's subjects.
		SpecialSubjectManager.getInstance().requestSpecialSubject(this, requestCount, tid, specialSubjectType,
				String.valueOf(specialSubjectScrollPage));
	}

	/**
	 * Switches to the headline tab: restarts at page 1 and arms autoplay of the top story. The
	 * data is replaced when the result arrives, because scrollUnlocked is true at that point.
	 */
	public void loadHeadLineData() {
		isHeadLineNews = true;
		isFirstHeadLine = true;
		gridScrollPage = 1;
		newsPlayPostion = -1;
		// tid is not reset here, so it keeps the value last set by loadOtherNewsData.
		HeadLineManager.getInstance().requestHeadLineData(this, String.valueOf(gridScrollPage), tid);
	}

	/**
	 * Switches to a category tab: it stores the category's id and tid for scroll paging, restarts
	 * at page 1 and arms isFirstNews so the reply autoplays item 0.
	 */
	public void loadOtherNewsData(LoadTitleBean.MsgEntity msg) {
		newsPlayPostion = 0;
		isHeadLineNews = false;
		tagid = msg.getId();
		tid = msg.getTid();
		gridScrollPage = 1;
		isFirstNews = true;
		OtherNewsManager.getInstance().requestOtherNews(this, requestCount, tid, tagid, String.valueOf(gridScrollPage));
	}

	/**
	 * desc : 播放头条新闻
	 */
	private void playNews(HeadLineBean headLineBean, boolean isHeadLine) {
		// Uses the top story's title only when it is not null. Playback takes the media URL and
		// guid of the story's first entry and does nothing when the story has no entries.
		seekPro = 0;
		if (isHeadLine) {
			LogUtils.i("播放头条新闻");
			String title = headLineBean.getMsg().getTop().getSharetitle();
			if (title != null) {
				headLineTitle.setText(title);
				headLineTitleTop.setText(title);
			}
			if (headLineBean.getMsg().getTop().getEntry().size() > 0) {
				String uri = headLineBean.getMsg().getTop().getEntry().get(0).getMedia().getContent().getUrl();
				guids = headLineBean.getMsg().getTop().getEntry().get(0).getGuid();
				loadURL(uri);
			}
		} else {
			// The non-headline path plays the grid item at newsPlayPostion instead.
			playGridNews(newsPlayPostion);
		}
	}

	/**
	 * desc : 播放列表中的新闻
	 */
	private void playGridNews(int postion) {
		// Reads from dataEntity or dataOtherEntity according to isHeadLineNews. An index at or
		// past the list size plays nothing and leaves title, guid and related news as they were.
		focusTag = true;
		seekPro = 0;
		if (isHeadLineNews) {
			LogUtils.i("播放GridView" + (dataEntity.size() > 0 && dataEntity.size() > postion));
			if (dataEntity.size() > 0 && dataEntity.size() > postion) {
				headLineTitle.setText(dataEntity.get(postion).getSharetitle());
				headLineTitleTop.setText(dataEntity.get(postion).getSharetitle());
				if (dataEntity.get(postion).getEntry().size() > 0) {
					String uri = dataEntity.get(postion).getEntry().get(0).getMedia().getContent().getUrl();
					guids = dataEntity.get(postion).getEntry().get(0).getGuid();
					loadURL(uri);
				}
				if (dataEntity.size() > 0 && dataEntity.size() > postion) {
					// The related news follows the grid item, even when that item has no playable
					// entry.
					shareSum = dataEntity.get(postion).getSharesum(); // 加载相关新闻
					this.LoadConnData();
				}
			}

		} else {
			LogUtils.i("播放GridView" + (dataOtherEntity.size() > 0 && dataOtherEntity.size() > postion));
			if (dataOtherEntity.size() > 0 && dataOtherEntity.size() > postion) {
				headLineTitle.setText(dataOtherEntity.get(postion).getSharetitle());
				headLineTitleTop.setText(dataOtherEntity.get(postion).getSharetitle());
				if (dataOtherEntity.get(postion).getEntry().size() > 0) {
					String uri = dataOtherEntity.get(postion).getEntry().get(0).getMedia().getContent().getUrl();
					guids = dataOtherEntity.get(postion).getEntry().get(0).getGuid();
					loadURL(uri);
				}// 加载相关新闻
				shareSum = dataOtherEntity.get(postion).getSharesum();
				this.LoadConnData();
			}
		}
	}

	/**
	 * desc : 加载相关新闻
	 *
	 */
	private void LoadConnData() {
		// Stores the share key so load-more pages ask about the same item, restarts related paging
		// at page 1 and clears the recommendation view before the request.
		sumContent = shareSum;
		page = 1;
		news_connect_listview.clearData();
		requestConnData(shareSum, "1");
	}

	/**
	 * param uri：地址 desc : 加载URL
	 *
	 */
	private void loadURL(String uri) {
		// A null or empty URL is ignored, so the current video keeps playing; otherwise the
		// spinner stays visible until onPrepared hides it.
		if (uri != null && !uri.equals("")) {
			pbLoading.setVisibility(View.VISIBLE);
			playUri = Uri.parse(uri);
			LogUtils.i("playUri" + playUri);
			newsPlay.setVideoURI(playUri);
		}
	}

	/**
	 * Wires the D-pad focus graph. The player, QR button, related list, visible news grid and
	 * special-subject grid each route arrow keys to a neighbour and return true, so the
	 * framework's own focus search does not run for those keys.
	 */
	@Override
	public void setListener() {
		relatedNewsList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Highlights an item only while the list has focus; losing focus clears the
				// highlight with -1.
				if (relatedNewsList.hasFocus()) {
					relatedNewsAdapter.setSelected(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		relatedNewsList.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					relatedNewsAdapter.setSelected(-1);
				}

			}
		});
		// 相关新闻点击播放新闻
		relatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The related item plays in place without changing newsPlayPostion, so the next
				// completion still advances from the grid position.
				String url = connectContentList.get(position).getMediaUrl();
				String title = connectContentList.get(position).getTitle();
				loadURL(url);
				headLineTitle.setText(title);
				headLineTitleTop.setText(title);
			}
		});

		relatedNewsList.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						// Up from the first related item goes to the QR button; right jumps to
						// item 0 of whichever news grid is shown.
						if (relatedNewsAdapter.getSelected() == 0) {
							getQrcode.requestFocus();
							return true;
						}
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						if (isHeadLineNews) {
							headLineGrid.setFocusable(true);
							headLineGrid.requestFocus();
							headLineGrid.setSelection(0);
							headLineAdapter.setFocusPosition(0);
							return true;
						} else {
							otherNewsGrid.setFocusable(true);
							otherNewsGrid.requestFocus();
							otherNewsGrid.setSelection(0);
							otherNewsAdapter.setFocusPosition(0);
							return true;
						}

					}
				}
				return false;
			}
		});

		headLineGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the selected view so setHeadLineItemBg can restyle it when focus leaves
				// the grid.
				gridNewsSelectPosition = position;
				LogUtils.i("onItemSelected" + position);
				LogUtils.i("测试OnItemSelected");
				headLineItemView = view;

				headLineGrid.hasFocus();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		otherNewsGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				gridNewsSelectPosition = position;

				otherNewsGrid.hasFocus();
				// The other-news grid also writes headLineItemView, so the same restyling code
				// serves both grids.
				headLineItemView = view;
				LogUtils.i("onItemSelected" + position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		headLineGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// True only when the last item is visible and the list is not empty. The
				// scrollUnlocked and isLoadHeandLine gates make sure each page is requested once.
				if ((firstVisibleItem + visibleItemCount > 0) && (firstVisibleItem + visibleItemCount == totalItemCount)) {
					if (scrollUnlocked) {
						if (isLoadHeandLine) {
							scrollUnlocked = false;
							loadingData.setVisibility(View.VISIBLE);
							gridScrollPage++;
							LogUtils.i("scrollState进入头条新闻加载");
							HeadLineManager.getInstance().requestHeadLineData(HeadLineFragment.this,
									String.valueOf(gridScrollPage), tid);
						}
					}
				}

			}
		});
		otherNewsGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				LogUtils.i("scrollState" + isHeadLineNews);
				LogUtils.i("scrollUnlocked=" + scrollUnlocked);
				if ((firstVisibleItem + visibleItemCount > 0) && (firstVisibleItem + visibleItemCount == totalItemCount)) {
					if (scrollUnlocked) {
						// Same end-of-list test as the headline grid; it pages with the tagid and
						// tid stored by loadOtherNewsData.
						if (isLoadOtherNews) {
							scrollUnlocked = false;
							loadingData.setVisibility(View.VISIBLE);
							gridScrollPage++;
							LogUtils.i("scrollState进入其他新闻加载");
							OtherNewsManager.getInstance().requestOtherNews(HeadLineFragment.this, requestCount, tid, tagid,
									String.valueOf(gridScrollPage));
						}
					}
				}
			}
		});
		otherNewsGrid.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					// Left returns to the player and clears the focus mark. Up from item 0 hands
					// focus to the page listener. Right enters the special-subject grid. Each of
					// these first restyles the selected item.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						newsPlay.requestFocus();
						otherNewsAdapter.setFocusPosition(-1);
						setOtherNewsItemBg();
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						setOtherNewsItemBg();
						if (gridNewsSelectPosition == 0) {
							getChangePageListener().getFocus(HeadLineFragment.this);
							return true;
						}
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						specialSubjectGrid.setFocusable(true);
						specialSubjectGrid.requestFocus();
						otherNewsAdapter.setFocusPosition(-1);
						setOtherNewsItemBg();
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						setOtherNewsItemBg();
					}
				}
				return false;
			}
		});
		headLineGrid.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					// Mirrors the other-news grid: left goes to the player, up from item 0 goes to
					// the page listener, right goes to the special-subject grid.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						newsPlay.requestFocus();
						setHeadLineItemBg();
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						setHeadLineItemBg();
						if (gridNewsSelectPosition == 0) {
							getChangePageListener().getFocus(HeadLineFragment.this);
							return true;
						}
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						specialSubjectGrid.setFocusable(true);
						specialSubjectGrid.requestFocus();
						setHeadLineItemBg();
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						setHeadLineItemBg();
					}
				} else {
					event.getAction();
				}
				return false;
			}
		});
		// Turns focusability off again when focus leaves, so later arrow moves cannot land here
		// through default focus search.
		specialSubjectGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					specialSubjectGrid.setFocusable(false);
				}
			}
		});
		specialSubjectGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				specialSubjectPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		specialSubjectGrid.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					// Focus returns toward a news grid. The grid that is GONE cannot take focus,
					// so the visible one is the target.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						headLineGrid.requestFocus();
						headLineGrid.setFocusable(true);
						otherNewsGrid.requestFocus();
						otherNewsGrid.setFocusable(true);
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						// Right is consumed, so focus does not leave this grid.
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						// Up from the first subject asks the page listener to move on with code
						// 1011.
						if (specialSubjectPosition == 0) {
							getChangePageListener().toNext(HeadLineFragment.this, 1011);
							return true;
						}
					}
				}
				return false;
			}
		});
		specialSubjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens SubjectActivity with the chosen subject as the "specialSubject" extra; a
				// position outside the list starts nothing.
				Intent intent = new Intent();
				intent.setClass(getActivity(), SubjectActivity.class);
				if (specialSubjectDataList != null && specialSubjectDataList.size() > position) {
					seekPro = 0;

					intent.putExtra("specialSubject", specialSubjectDataList.get(position));
					getActivity().startActivity(intent);
				}
			}
		});

		specialSubjectGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Same end-of-list test as the news grids, but it pages with
				// specialSubjectScrollPage and isLoadSpecialSubject.
				if ((firstVisibleItem + visibleItemCount > 0) && (firstVisibleItem + visibleItemCount == totalItemCount)) {
					if (scrollUnlocked) {
						if (isLoadSpecialSubject) {
							scrollUnlocked = false;
							loadingData.setVisibility(View.VISIBLE);
							specialSubjectScrollPage++;
							LogUtils.i("scrollState加载专题数据");
							SpecialSubjectManager.getInstance().requestSpecialSubject(HeadLineFragment.this, requestCount, tid,
									specialSubjectType, String.valueOf(specialSubjectScrollPage));
						}
					}
				}
			}
		});
		headLineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked index becomes the play position, so completion continues from it.
				newsPlayPostion = position;
				headLineAdapter.setSelectedPosition(position);
				playGridNews(position);
			}
		});
		headLineGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					LogUtils.i("setOnFocusChangeListener");
				}

			}
		});

		otherNewsGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LogUtils.i("otherNewsGrid..hasFocus..." + hasFocus);
				if (!hasFocus) {
					otherNewsAdapter.setFocusPosition(-1);

				}

			}
		});

		otherNewsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				newsPlayPostion = position;
				otherNewsAdapter.setSelectedPosition(position);
				playGridNews(position);
			}
		});

		newsPlay.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LogUtils.i("newsPlay..获取焦点" + hasFocus);
				LogUtils.i("setScreen..获取焦点" + setScreen + "...focusTag..." + focusTag);
				// Gaining focus outlines the player. In windowed mode setScreen() applies the
				// window padding again; in full screen the padding is zero. Losing focus passes
				// focus once to recommand_back while focusTag is set.
				if(hasFocus){
					rlNewsPlay.setBackgroundResource(R.drawable.special_subject_focus);
					if(!setScreen){
						setScreen();
					}else{
						rlNewsPlay.setPadding(0,0,0,0);
					}
				}else{
					rlNewsPlay.setBackgroundResource(0);
					if(focusTag){
						recommand_back.requestFocus();
						focusTag = false;
					}
				}
			}
		});

		newsPlay.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(IMediaPlayer mp) {
				// Advances to the next item of the current list. On the headline tab the top story
				// runs at -1, so its completion plays item 0 (-1 + 1 = 0). Once the index reaches
				// the list size, playGridNews plays nothing.
				newsPlayPostion = newsPlayPostion + 1;
				if (isHeadLineNews) {
					headLineGrid.setSelection(newsPlayPostion);
					headLineAdapter.setSelectedPosition(newsPlayPostion);
				} else {
					otherNewsGrid.setSelection(newsPlayPostion);
					otherNewsAdapter.setSelectedPosition(newsPlayPostion);
				}
				LogUtils.i("播放其他新闻");
				playGridNews(newsPlayPostion); // 播放视频

				// When the related panel is open, focus goes back to its back button after the
				// next item starts.
				if (conn_rel.getVisibility() == View.VISIBLE) {
					recommand_back.requestFocus(); // 返回按钮获取焦点
				}
			}
		});

		newsPlay.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				LogUtils.i("onError....");
				// Toasts only when the network check returns 0, and at most eight times in all.
				int netStatus = CommonUtil.isNetworkAvailable(mContext);
				if (netStatus == 0 && errorNum < 8) {
					pbLoading.setVisibility(View.VISIBLE);
					errorNum++;
					Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		});

		newsPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtils.i("暂停或者播放");
				setScreenShow();
			}
		});

		newsPlay.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				LogUtils.i("newsPlay...onKey..setScreen" + setScreen);
				// In full screen, center or enter toggles pause. Pausing shows the pause icons and
				// overlay and cancels the pending 100015 message. Resuming needs the network check
				// to be non-zero and restarts the overlay timer. The key is consumed in every
				// case.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (setScreen) {// 全屏状态
						if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) { // 点击中间按钮


								if (newsPlay.isPlaying()) {
									newsPlay.pause();
									newsPause.setVisibility(View.VISIBLE);
									newsPause.setImageResource(R.drawable.all_pause);
									newsPlayState.setVisibility(View.VISIBLE);
									newsPlayState.setImageResource(R.drawable.play_state);// 显示暂停图片
									screenTitleState(true); // 显示标题及进度条
									mHandler.removeMessages(100015); // 移除标题倒计时状态
									return true;
								} else {
									int netStatus = CommonUtil.isNetworkAvailable(mContext);
									if(netStatus != 0){
										newsPlayState.setVisibility(View.VISIBLE);
										newsPlayState.setImageResource(R.drawable.play_state);// 显示暂停图片
										newsPlay.start();
										newsPause.setVisibility(View.GONE);
										newsPause.setImageResource(0);
										TimerUtil.setTimerScreen(HeadLineFragment.this, false);  //重新开始倒计时
										return true;
									}else{
										LogUtils.i("执行...");
										return true;
									}
								}

						} else if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回屏显
							// Back in full screen resumes a paused video and is consumed by this
							// listener.
							if (!newsPlay.isPlaying()) {
								newsPlay.start();
								newsPause.setVisibility(View.GONE);
								newsPause.setImageResource(0);
							}
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
							// Volume keys are left unconsumed so the system can change the volume.
							return false;
						}
					} else {
						// In windowed mode: down goes to the QR button, left is consumed, right
						// goes to the visible news grid, and up goes to the page listener.
						if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
							getQrcode.setFocusable(true);
							getQrcode.requestFocus();
							return true;
						}else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { // 右键
							if (isHeadLineNews) {

								headLineGrid.setFocusable(true);
								headLineGrid.requestFocus();
								headLineAdapter.setFocusPosition(0);
								return true;
							} else {

								otherNewsGrid.setFocusable(true);
								otherNewsGrid.requestFocus();
								otherNewsGrid.setSelection(0);
								otherNewsAdapter.setFocusPosition(0);
								return true;
							}
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
							getChangePageListener().getFocus(HeadLineFragment.this);
							return true;
						}
					}
				}
				return false;
			}
		});

		recommand_back.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keycode, KeyEvent event) {
				LogUtils.i("recommand_back..获取焦点...setScreen" + setScreen);
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (!setScreen) {
						if ((keycode == KeyEvent.KEYCODE_DPAD_CENTER) || (keycode == KeyEvent.KEYCODE_ENTER)) {
							setScreen();
						}
					}
				}
				return false;
			}
		});

		newsPlay.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(final IMediaPlayer mp) {
				// The work runs 10 ms later on the handler. It hides the spinner, starts playback
				// if needed, sizes both seek bars to the duration and restarts the 1005 tick.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						LogUtils.i("onPrepared");
						pbLoading.setVisibility(View.GONE);
						if (!newsPlay.isPlaying()) {
							newsPause.setVisibility(View.GONE);
							newsPlay.start();

						}
						sk_cursor.setMax(newsPlay.getDuration());
						sk_cursorSecond.setMax(newsPlay.getDuration());
						sk_cursor.setProgress(0);
						sk_cursorSecond.setProgress(0);
						mHandler.removeMessages(1005);
						mHandler.sendEmptyMessageDelayed(1005, 1000);// 隔1秒执行一次

					}
				}, 10);

			}

		});

		getQrcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus on the QR button shows the code panel and pauses the video when a guid is
				// known. Leaving hides the panel and starts the video again.
				if(hasFocus){
					if(guids != null){
						showQrcodeImage();
						if(newsPlay.isPlaying()){
							newsPlay.pause();
						}
					}
					controlQrcode.setVisibility(View.VISIBLE);
					getQrcode.setBackgroundResource(R.drawable.get_qrcode_image_focus);
				}else{
					controlQrcode.setVisibility(View.GONE);
					getQrcode.setBackgroundResource(R.drawable.get_qrcode_image_normal);
					LogUtils.i("1644");
					newsPlay.start();
				}
			}
		});

		getQrcode.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					// Down enters the related list at item 0 when it has items. Up returns to the
					// player. Left and right are consumed so focus stays put.
					if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
						relatedNewsList.requestFocus();
						if(relatedNewsAdapter.getCount() > 0){
							relatedNewsAdapter.setSelected(0);
							relatedNewsList.setSelection(0);
						}
						return true;
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
						newsPlay.requestFocus();
						return true;
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
						return true;
					}
				}

					return false;
			}
		});
		// Back only makes the button focusable and is consumed. Up keeps focus here, and down
		// moves into the recommendation view. Center or enter closes full-screen related news
		// through setScreenSmall.
		recommand_back.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keycode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keycode) {
						case KeyEvent.KEYCODE_BACK:
							recommand_back.setFocusable(true);
							return true;
						case KeyEvent.KEYCODE_DPAD_UP:
							recommand_back.requestFocus();
							return true;
						case KeyEvent.KEYCODE_DPAD_DOWN:
							news_connect_listview.requestFocus();
							return true;
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							setScreenSmall();
							return true;
					}
				}
				return false;
			}
		});

		news_connect_listview.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LogUtils.i("listview获取焦点...arg1.." + hasFocus);
			}
		});
	}

	/**
	 * Any key the host forwards to this fragment puts focus on the player.
	 */
	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		LogUtils.i("onKeyDown获取监听...");
		if (newsPlay != null) {
			newsPlay.requestFocus();
		}
	}

	/**
	 * Lets the host move focus straight into the special-subject grid, which is unfocusable until
	 * made focusable here.
	 */
	public void onSpecialSubjectKeyDown(int keyCode, KeyEvent event) {
		LogUtils.i("onSpecialSubjectKeyDown获取监听...");
		specialSubjectGrid.setFocusable(true);
		specialSubjectGrid.requestFocus();
	}

	/**
	 * Derives setScreen from the title, which setScreenShow shows only in windowed mode. Hides the
	 * pause icons when video is already playing.
	 */
	@Override
	public void onResume() {
		if (headLineTitle.getVisibility() == View.VISIBLE) {
			setScreen = false;
		} else {
			setScreen = true;
		}
		if ((newsPlay != null) && (newsPlay.isPlaying())) {
			newsPause.setVisibility(View.GONE);
			newsPlayState.setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * Arms autoplay again, so the same singleton plays the top story when its headlines are next
	 * loaded.
	 */
	@Override
	public void onDestroy() {
		isFirstHeadLine = true;
		super.onDestroy();
	}


	// 显示视频界面
	private void setScreenShow() {

		// Toggles the player. With setScreen true it restores the windowed layout with grids,
		// subjects, QR button and window padding. Otherwise it fills the screen, hides the lists
		// and shows the full-screen title, time and second seek bar.
		int skMargin = (int) mContext.getResources().getDimension(R.dimen.sk_margin);
		if (setScreen) {
			// The page listener receives the state being left, because setScreen flips only
			// further down.
			getChangePageListener().setScreen(setScreen);
			if (isHeadLineNews) {
				headLineGrid.setVisibility(View.VISIBLE);
			} else {
				otherNewsGrid.setVisibility(View.VISIBLE);
			}
			rlNewsGrid.setVisibility(View.VISIBLE);
			llSpecialSubject.setVisibility(View.VISIBLE);
			seekbarBg.setVisibility(View.GONE);
			headLineTitle.setVisibility(View.VISIBLE);
			headLineTitleTop.setVisibility(View.GONE);
			setScreen = false;
			int leftSize = (int) mContext.getResources().getDimension(R.dimen.activity_head_line_ly_paddLeft);
			int rightSize = (int) mContext.getResources().getDimension(R.dimen.activity_head_line_ly_paddRight);
			rlHeadLine.setPadding(leftSize, 0, rightSize, 0);
			int padLRSize = (int) mContext.getResources().getDimension(R.dimen.new_play_pad_left_right);
			int padTBSize = (int) mContext.getResources().getDimension(R.dimen.new_play_pad_top_bottom);
			rlNewsPlay.setPadding(padLRSize, padTBSize, padLRSize, padTBSize);
			getQrcode.setVisibility(View.VISIBLE);
			int width = (int) mContext.getResources().getDimension(R.dimen.ry_news_play_width);
			int height = (int) mContext.getResources().getDimension(R.dimen.ry_news_play_height);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, height);
			layoutParam.setMargins(0, padTBSize, 0, 0);
			rlNewsPlay.setLayoutParams(layoutParam);
			newsPlayState.setImageResource(R.drawable.play_state);
			sk_cursor.setVisibility(View.VISIBLE);
			sk_cursorSecond.setVisibility(View.GONE);
			newsTime.setVisibility(View.GONE);
			newsPlayState.setVisibility(View.GONE);
		} else {
			// Both the container and the player are stretched to MATCH_PARENT, and all padding is
			// removed below, so the video fills the screen.
			rlNewsPlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			newsPlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			rlHeadLine.setPadding(0, 0, 0, 0);
			rlNewsPlay.setPadding(0, 0, 0, 0);
			getQrcode.setVisibility(View.GONE);
			getChangePageListener().setScreen(setScreen);
			if (isHeadLineNews) {
				headLineGrid.setVisibility(View.GONE);
			} else {
				otherNewsGrid.setVisibility(View.GONE);
			}
			newsPlayState.setVisibility(View.VISIBLE);
			seekbarBg.setVisibility(View.VISIBLE);
			headLineTitle.setVisibility(View.GONE);
			headLineTitleTop.setVisibility(View.VISIBLE);
			rlNewsGrid.setVisibility(View.GONE);
			llSpecialSubject.setVisibility(View.GONE);
			setScreen = true;
			sk_cursor.setVisibility(View.GONE);
			sk_cursorSecond.setVisibility(View.VISIBLE);
			newsTime.setVisibility(View.VISIBLE);
			TimerUtil.setTimerScreen(this, false);
		}
	}

	/**
	 * Only applies the windowed padding again; it changes neither the layout nor the setScreen
	 * flag.
	 */
	private void setScreen() {
		int padLRSize = (int) mContext.getResources().getDimension(R.dimen.new_play_pad_left_right);
		int padTBSize = (int) mContext.getResources().getDimension(R.dimen.new_play_pad_top_bottom);
		rlNewsPlay.setPadding(padLRSize, padTBSize, padLRSize, padTBSize);
	}

	/**
	 * true shows the full-screen overlay (second seek bar, time, top title, play-state icon, bar
	 * background); false hides all of them.
	 */
	private void screenTitleState(boolean state) {
		if (state) {
			sk_cursorSecond.setVisibility(View.VISIBLE);
			newsTime.setVisibility(View.VISIBLE);
			headLineTitleTop.setVisibility(View.VISIBLE);
			newsPlayState.setVisibility(View.VISIBLE);
			seekbarBg.setVisibility(View.VISIBLE);
		} else {
			sk_cursorSecond.setVisibility(View.GONE);
			newsTime.setVisibility(View.GONE);
			headLineTitleTop.setVisibility(View.GONE);
			newsPlayState.setVisibility(View.GONE);
			seekbarBg.setVisibility(View.GONE);
		}
	}



	// 播放窗口恢复到小屏幕
	public void setScreenSmall() {
		// Toggles the layout through setScreenShow, so from full screen it returns to the window.
		// It then hides the related panel and restarts playback with focus on the player.
		setScreenShow();
		newsPause.setVisibility(View.GONE);
		conn_rel.setVisibility(View.GONE);
		LogUtils.i("1906");
		newsPlay.start();
		screenTag = false;
		newsPlay.setFocusable(true);
		newsPlay.requestFocus();
	}

	public void hideScreenConn() {
		// Like setScreenSmall but keeps the current layout, only closing the related panel and
		// resuming playback.
		newsPause.setVisibility(View.GONE);
		conn_rel.setVisibility(View.GONE);
		screenTag = false;
		newsPlay.setFocusable(true);
		newsPlay.requestFocus();
		newsPlay.start();
	}

	// 重新加载
	private void reLoadData(ConnectContentBean connectContentBean) {
		// Plays a related item in place: it sets the title, shows the overlay, cancels the pending
		// 100015 message and closes the related panel. An item without a URL only hides the pause
		// icon.
		LogUtils.i("connectContentBean.getMediaUrl().." + connectContentBean.getMediaUrl());
		seekPro = 0;
		if (connectContentBean != null && connectContentBean.getMediaUrl() != null) {
			String url = connectContentBean.getMediaUrl();
			String title = connectContentBean.getTitle();
			headLineTitle.setText(title);
			headLineTitleTop.setText(title);
			screenTitleState(true);
			mHandler.removeMessages(100015);
			conn_rel.setVisibility(View.GONE);
			loadURL(url);
			screenTag = false;
		}
		newsPause.setVisibility(View.GONE);
	}

	// 请求数据
	private void requestConnData(String shareSums, String page) {
		LogUtils.i("shareSums.." + shareSums);
		// The page number travels as a string; "1" starts a fresh list and requestMoreData sends
		// later pages.
		ConnectContentManager.getInstance().requestConnectContentData(this, page, shareSums);
	}
	/**
	 * desc : 实现RecommListener的ItemKey事件，监听推荐新闻列表按键事件
	 *
	 */
	@Override
	public void onItemKeyDown(View view, int position, ConnectContentBean connectContentBean, int keycode) {
		LogUtils.i("onItemKeyDown..position." + position);
		// Center or enter plays the focused recommendation and returns focus to the player; up
		// goes to the back button; down is only logged.
		switch (keycode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				LogUtils.i("点击center--..");
				reLoadData(connectContentBean);
				newsPlay.setFocusable(true);
				newsPlay.requestFocus();
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				LogUtils.i("点击UP--..");
				recommand_back.requestFocus();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				LogUtils.i("点击DOWN--..");
				break;
		}
	}
	/**
	 * desc : 实现RecommListener的onFocusItem事件，监听推荐新闻列表焦点事件
	 *
	 */
	@Override
	public void onFocusRecommItem(View view, boolean focus, int position) {
		// The player is made unfocusable while recommendations are browsed. A focused title
		// scrolls as a marquee, which TextView runs only while the view is selected.
		newsPlay.setFocusable(false);
		TextView currentView = (TextView) view.findViewById(R.id.conn_item_title);
		if (focus) {
			currentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			currentView.setSelected(true);
		} else {
			currentView.setEllipsize(null);
			currentView.setSelected(false);
		}
	}

	@Override
	public void onScrollChange(int position) {

	}

	/**
	 * Delayed by 2000 ms. The canLoadMore gate is checked when the delay ends, so several calls
	 * during one reply request only one page.
	 */
	public void requestMoreData() {
		LogUtils.i("加载更多...." + canLoadMore);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (canLoadMore) {
					page++;
					String sharePage = String.valueOf(page);
					LogUtils.i("sumContent....." + sumContent);
					canLoadMore = false;
					requestConnData(sumContent, sharePage);
				}
			}
		}, 2000);

	}

	@Override
	public void onDestroyView() {
		// The singleton outlives its views, so paging restarts at page 1 and subjects are cleared
		// for the next view. The news lists are kept and replaced by the next fresh load.
		gridScrollPage = 1;
		specialSubjectScrollPage = 1;
		if (specialSubjectDataList != null) {
			specialSubjectDataList.clear();
		}
		super.onDestroyView();
	}

	private void setHeadLineItemBg() {
		// Uses the select style when the last selected item's index equals the adapter's
		// getSelected(), and the normal style otherwise.
		if (headLineAdapter.getSelected() == gridNewsSelectPosition) {
			selectState();
		} else {
			normalState();
		}
	}

	private void setOtherNewsItemBg() {
		// Same rule as setHeadLineItemBg, but compared against the other-news adapter.
		if (otherNewsAdapter.getSelected() == gridNewsSelectPosition) {
			selectState();
		} else {
			normalState();
		}
	}

	private void showQrcodeImage() {
		// Builds the code URL from guids and loads it asynchronously with Universal Image Loader.
		// Only a successful load updates showQrcode, so a failure leaves the previous image shown.
		String url = QrcodeUtil.getQrcodeUrl(guids);
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				showQrcode.setImageBitmap(loadedImage);

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});

	}

	private void normalState() {
		// Does nothing until some grid item has been selected. Colours are read as strings from
		// colour resources and parsed with Color.parseColor.
		if (headLineItemView != null) {
			headLineItemView.findViewById(R.id.ll_grid_bg).setBackgroundResource(0);
			headLineItemView.findViewById(R.id.head_line_item_img).setAlpha(1f);
			String textColor = mContext.getResources().getString(R.color.color_news_title_normal_state);
			((TextView) headLineItemView.findViewById(R.id.head_line_item_title)).setTextColor(Color.parseColor(textColor));
			textColor = mContext.getResources().getString(R.color.color_news_published_normal_state);
			((TextView) headLineItemView.findViewById(R.id.head_line_item_propvalue)).setTextColor(Color.parseColor(textColor));
			((TextView) headLineItemView.findViewById(R.id.head_line_item_published)).setTextColor(Color.parseColor(textColor));
		}
	}

	private void selectState() {
		// Applies the select background and colours and dims the item image to 40% opacity.
		headLineItemView.findViewById(R.id.ll_grid_bg).setBackgroundResource(R.drawable.grid_select_bg);
		headLineItemView.findViewById(R.id.head_line_item_img).setAlpha(0.4f);
		String textColor = mContext.getResources().getString(R.color.color_news_title_select_state);
		((TextView) headLineItemView.findViewById(R.id.head_line_item_title)).setTextColor(Color.parseColor(textColor));
		textColor = mContext.getResources().getString(R.color.color_news_published_select_state);
		((TextView) headLineItemView.findViewById(R.id.head_line_item_propvalue)).setTextColor(Color.parseColor(textColor));
		((TextView) headLineItemView.findViewById(R.id.head_line_item_published)).setTextColor(Color.parseColor(textColor));
	}

	private void focusState(View view) {
		// Clears the item background and restores full image opacity, with the focus-state colours
		// for title and details.
		view.findViewById(R.id.ll_grid_bg).setBackgroundResource(0);
		view.findViewById(R.id.head_line_item_img).setAlpha(1f);
		String textColor = mContext.getResources().getString(R.color.color_news_title_focus_state);
		((TextView) view.findViewById(R.id.head_line_item_title)).setTextColor(Color.parseColor(textColor));
		textColor = mContext.getResources().getString(R.color.color_news_published_focus_state);
		((TextView) view.findViewById(R.id.head_line_item_propvalue)).setTextColor(Color.parseColor(textColor));
		((TextView) view.findViewById(R.id.head_line_item_published)).setTextColor(Color.parseColor(textColor));
	}


	public void setVisibConn() {
		// Shows the full-screen related panel, pauses playback and arms focusTag. Focus moves to
		// recommand_back on the next handler turn, after the visibility change has been applied.
		conn_rel.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		conn_rel.setVisibility(View.VISIBLE); // 显示全屏相关新闻界面
		screenTag = true;
		focusTag = true;
		if (newsPlay.isPlaying()) {
			newsPlay.pause(); // 暂停播放
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				news_connect_listview.setFocusable(false);
				news_connect_listview.clearFocus();
				recommand_back.setFocusable(true);
				recommand_back.requestFocus();
			}
		});
	}
}
