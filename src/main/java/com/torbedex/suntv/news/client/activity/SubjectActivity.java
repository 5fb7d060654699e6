/*
 * Runs a TV screen that shows one special subject and previews its videos. The subject comes from
 * the "specialSubject" parcelable in the launching intent; its entries are sorted by publish time
 * and handed to SubjectView. SubjectView reports focus and key events back through the
 * SubjectListener callbacks. Those callbacks post MESSAGE_PLAY_VIDEO to mHandler, whose messages
 * arrive in initHandler, which places a small video window over the focused item. onItemKeyDown
 * switches between that small window and a full-screen player, and pauses or resumes playback. The
 * fields isFullScreen, fullScreenPosition, reloadVideo and focusPos carry the mode between these
 * callbacks.
 */
package com.torbedex.suntv.news.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.bean.SujectVideoItem;
import com.torbedex.suntv.news.client.inteface.SubjectListener;
import com.torbedex.suntv.news.client.net.manager.SpecialSubjectManager;
import com.torbedex.suntv.news.client.view.QCodePopWindow;
import com.torbedex.suntv.news.client.view.SubjectView;
import com.torbedex.suntv.news.client.view.VideoViewPackage;
import com.torbedex.suntv.news.client.xutils.CommonUtil;
import com.torbedex.suntv.news.client.xutils.DateUtil;
import com.torbedex.suntv.news.client.xutils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@ContentView(R.layout.activity_subject)
public class SubjectActivity extends BaseActivity implements SubjectListener{
    
	@ViewInject(R.id.activity_subjec_subview) 
	private SubjectView subjectView;
	
	@ViewInject(R.id.more_subject) 
	private TextView more_subject;
	
	@ViewInject(R.id.activity_subjec_summary_linear)
	private LinearLayout activity_subjec_summary_linear;
	
	@ViewInject(R.id.activity_subject_videoview)
	private VideoViewPackage videoview;
	
	@ViewInject(R.id.activity_subject_video_rlay)
	private RelativeLayout videorlay;

	@ViewInject(R.id.special_summary_contents)
	private TextView special_summary_contents;
	
	@ViewInject(R.id.detail_title)
	private TextView detail_title;
	
	@ViewInject(R.id.activity_subject_video_text)
	private TextView videoText;
	
	@ViewInject(R.id.activity_subject_video_text_two)
	private TextView m_videoText;

	@ViewInject(R.id.seekbar_rel)
	private RelativeLayout seekbar_rel;

	@ViewInject(R.id.activity_subject_height_one)
	private LinearLayout m_oneLayout;
	@ViewInject(R.id.activity_subject_height_two)
	private LinearLayout m_lLayout;


	@ViewInject(R.id.seekbar_bg)
	private TextView seekbarBg;

	@ViewInject(R.id.news_time)
	private TextView newsTime;
	@ViewInject(R.id.news_play_state)
	private ImageView newsPlayState;
	@ViewInject(R.id.news_pause)
	private ImageView newsPause;

	@ViewInject(R.id.subject_all)
	private RelativeLayout subject_all;

	@ViewInject(R.id.subject_frame)
	private RelativeLayout subject_frame;

	@ViewInject(R.id.sk_two_cursor)
	private SeekBar sk_two_cursor;

	private static final int VIDEO_MAX_RETRY_COUNT = 3;

	/**
	 * Page index sent with each subject-list request; MESSAGE_UPDATE_SUBJECT increments it before
	 * sending, so the first such message asks for page 1.
	 */
	private int page = 0;

	/**
	 * Replaced by onLoadData with the data list of the latest successful response.
	 */
	private List<SpecialSubjectDetailBean.MsgEntity.DataEntity> subjectList;
	private List<SpecialSubjectDetailBean.MsgEntity.DataEntity> subjectFirstList;

	private QCodePopWindow qcodePop;

	/**
	 * Set in getInitData from the parcelable's share id; it stays null when no subject was passed.
	 */
	private String shareTid;

	private Context mContext;

	@Override
	protected void initView(Bundle savedInstanceState) {
 		mContext = this;
		// Must run before the listeners and the popup are set up, because it fills shareTid and
		// the list that SubjectView shows.
		getInitData();
		// 设置栏目监听
		subjectView.setSubjectListener(this);
		// 视频准备完成监听
		videoview.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(IMediaPlayer mp) {
				LogUtils.i("开始播放视频");
				seekPro = 0;
				// Playback starts 10 ms later through the handler, and only if the player is not
				// already playing. The seekbar maximum is the duration in milliseconds, and any
				// pending progress message is removed first so that only one one-second refresh
				// loop runs.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!videoview.isPlaying()) {
							videoview.start(); // 开启
							LogUtils.i("开始播放视频");
						}
						sk_two_cursor.setMax(videoview.getDuration());
						sk_two_cursor.setProgress(0);
						mHandler.removeMessages(MESSAGE_UPDATE_SPEEK);
						mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_SPEEK, 1000);
					}
				}, 10);
			}
		});
		videoview.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				// A status of 0 from the network check shows the toast. The listener returns true
				// whatever the status, marking the error as handled.
				int netStatus = CommonUtil.isNetworkAvailable(mContext);
				if (netStatus == 0) {
					Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		videoview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(IMediaPlayer mp) {
				seekPro = 0;
				// In full screen with an index above 0, completion steps back one entry; for
				// example, position 3 loads the URL and title of entry 2. At index 0, or outside
				// full screen, the list moves its own focus to the next item instead.
				if(isFullScreen&&fullScreenPosition>0){
					fullScreenPosition--;
					String videoUrl = subjectView.videoNext(fullScreenPosition);
					String videoTitle = subjectView.getVideoNextTitle(fullScreenPosition);
					LogUtils.i("videoTitle..."+videoTitle);
					LogUtils.i("videoUrl..."+videoUrl);
					// When no URL comes back, nothing is shown, but fullScreenPosition has already
					// been decremented.
					if(videoUrl!=null){
						m_lLayout.setVisibility(View.VISIBLE);
						seekbar_rel.setVisibility(View.VISIBLE);
						m_videoText.setText(videoTitle);
						videoText.setText(videoTitle);
						videoview.setVideoURI(Uri.parse(videoUrl));
						hideFullTitle();
					}
				}else{
					subjectView.focusNext();
				}
			}
		});
		newsPlayState.setVisibility(View.GONE);

		// Built after getInitData so that the popup receives the share id read from the intent.
		qcodePop = new QCodePopWindow(this, shareTid);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The screen size in pixels is kept for sizing the player when it enters full screen.
		width = metric.widthPixels;  // 屏幕宽度（像素）
		height = metric.heightPixels;  // 屏幕高度（像素）
	}
	private int width,height;
	private void getInitData() {
		subjectList = new ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity>();
		subjectFirstList = new ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity>();
		bitmapUtils = new BitmapUtils(getApplicationContext());
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Reads the "specialSubject" parcelable from the extras, if any. The title, summary and items
		// are filled only when it and its entry list are non-null.
		SpecialSubjectDetailBean.MsgEntity.DataEntity dataEntity=bundle == null ? null : bundle.getParcelable("specialSubject");
		// Without a subject the title, summary, thumbnail and list stay empty.
		if (dataEntity!=null && dataEntity.getEntry()!=null) {
			detail_title.setText(dataEntity.getSharetitle());
			special_summary_contents.setText(dataEntity.getSharesum());
			bitmapUtils.display(subject_frame, dataEntity.getSharethumb());
			ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> subjectInfo=dataEntity.getEntry();
			// 按发布时间排序
			dateReveserOrder(subjectInfo);
			subjectView.setSubjectMsg(subjectInfo);
			shareTid = dataEntity.getShareid();
		}
	}

	@Override
	protected void initHandler(Message msg) {
		switch (msg.what) {

		case MESSAGE_PLAY_VIDEO:
			this.showVideoView((SujectVideoItem) msg.obj);
			break;
		case MESSAGE_UPDATE_SPEEK:
				// seekPro only moves forward, so it keeps the highest position seen since the last
				// reset. If the player reports 4000 ms after 5000 ms, the bar stays at 5000.
				// baseCur is never reassigned here, so the bar shows seekPro alone.
				if (seekPro <= videoview.getCurrentPosition()) {
					seekPro = videoview.getCurrentPosition();
				}
				sk_two_cursor.setProgress(baseCur + seekPro);
				// The message reschedules itself, so the bar and the time text refresh once per
				// second.
				mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_SPEEK, 1000);
				String duration = DateUtil.getTime(videoview.getDuration());
				String time = DateUtil.getTime(videoview.getCurrentPosition());
				newsTime.setText(time + "/" + duration);
			break;
		case LOAD_DATA_SUCESS_SPECIAL_SUBJECT:
			if(msg.obj!=null){
				SpecialSubjectDetailBean specialSubjectDetailBean=(SpecialSubjectDetailBean) msg.obj;
				// The total arrives as a string and is parsed only for logging; a non-numeric
				// value makes parseInt throw.
				int total=Integer.parseInt(specialSubjectDetailBean.getMsg().getTotal());
				LogUtils.i("total..."+total);
				onLoadData(specialSubjectDetailBean);
			}
			break;
		case MESSAGE_UPDATE_SUBJECT:
			page++;
			// Uses the same fixed arguments as loadData, with the page already advanced.
			SpecialSubjectManager.getInstance().requestSpecialSubjects(this, "20", "1041", "205", String.valueOf(page));
			break;
		}
	}
	
	@Override
	public void loadData() {
		// Requests the page currently held in page, which is 0 until MESSAGE_UPDATE_SUBJECT
		// advances it.
		SpecialSubjectManager.getInstance().requestSpecialSubjects(this, "20", "1041", "205", String.valueOf(page));
	}

	@Override
	public void setOnListener() {}
	
	private void onLoadData(SpecialSubjectDetailBean bean) {
		// A response without a message or data list leaves the previous list in place.
		if (bean.getMsg()!=null && bean.getMsg().getData()!=null) {
			subjectList=bean.getMsg().getData();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				LogUtils.i("KEYCODE_DPAD_UP.."+focusPos);
				// Even positions sit in the top row and odd positions in the bottom row, matching
				// the margins in layoutVideoByView. Up from the bottom row moves focus up. From
				// the top row, if more_subject cannot take focus, the button is highlighted and
				// the QR popup opens.
				if (focusPos%2!=0) {
					subjectView.focusUp();
				}else if (focusPos%2==0&&!more_subject.requestFocus()) {
					more_subject.setBackgroundResource(R.drawable.qcode_package1_selected);
					qcodePop.showAtLocation(activity_subjec_summary_linear, Gravity.CENTER, 0, 0);
				}
				// The key is consumed even when neither branch acted.
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				LogUtils.i(" KEYCODE_DPAD_DOWN focusPos "+focusPos);
				if (focusPos%2==0) {
					subjectView.focusDown();
				}
				return true;
			case KeyEvent.KEYCODE_MENU:
				qcodePop.showAtLocation(activity_subjec_summary_linear, Gravity.CENTER, 0, 0);
				return true;

			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * When true, showVideoView loads the item's URL. When false, it resumes the current video and
	 * then sets this back to true, so the false value is used for one play request only.
	 */
	private boolean reloadVideo = true;
	/**
	 * Static, so the highest playback position is shared by every instance of this activity.
	 */
	private static int seekPro = 0;
	private static final int MESSAGE_UPDATE_SPEEK = 1005;
	private static final int MESSAGE_PLAY_VIDEO = 1000;
	private static final int LOAD_DATA_SUCESS_SPECIAL_SUBJECT = 1004;
	private static final int MESSAGE_UPDATE_SUBJECT = 10012;

	/**
	 * 显示视屏View
	 */
	private void showVideoView(SujectVideoItem svi) {
		// The window is moved over the item first, so the player appears in place once the URI or
		// the resume takes effect.
		layoutVideoByView(svi.view , svi.position);
		// 需要重新加载时设置视频地址，否则继续播放当前视频
		  if (reloadVideo) {
			  // The URL is read through the entry's media and its content object.
			  videoview.setVideoURI(Uri.parse(svi.data.getMedia().getContent().getUrl()));
		   } else {
				videoview.start(); // 开启
				reloadVideo = true;
			}

		m_oneLayout.setVisibility(View.VISIBLE);
		videoText.setText(svi.data.getTitle());
		m_videoText.setText(svi.data.getTitle());
		// Small-window mode: the marquee title under the video is shown, and the full-screen title
		// layout and its text are hidden.
		m_videoText.setVisibility(View.INVISIBLE);
		m_lLayout.setVisibility(View.INVISIBLE);
		videoText.setVisibility(View.VISIBLE);
		videoText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		videoText.setSelected(true);
		videorlay.setVisibility(View.VISIBLE);
		// The dimension is read in pixels and converted to sp, because setTextSize takes sp by
		// default.
		videoText.setTextSize(DensityUtil.px2sp(this, getResources().getDimension(R.dimen.head_line_small_title_size)));
		seekbarBg.setVisibility(View.INVISIBLE);
		newsTime.setVisibility(View.GONE);
		videorlay.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏视屏View
	 */
	private void hiddenVideoView() {
		// Playback is only paused, not stopped, so the same video can resume when the window is
		// shown again.
		if (videorlay != null) {
			videoText.setEllipsize(null);
			videoText.setSelected(false);
			if (videoview != null && videoview.isPlaying()) {
				videoview.pause();
			}
			
			videorlay.setVisibility(View.GONE);
		}
	}

	/**
	 * 重新计算视频窗口
	 */
	private void layoutVideoByView(View view , int position) {
		int top_up = (int) mContext.getResources().getDimension(R.dimen.video_up_top_mar);
		int top_down = (int) mContext.getResources().getDimension(R.dimen.video_down_top_mar);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		RelativeLayout.LayoutParams rlps = (RelativeLayout.LayoutParams) videorlay.getLayoutParams();
		LogUtils.e("height:"+view.getHeight()+",width:"+view.getWidth());
		// The window is 1.3 times the item plus 30 dp in each dimension and is centred
		// horizontally. At density 1, an item 200 px wide at x = 100 gives width 290 and left
		// margin 100 - 30 - 15 = 55, so it spans 55 to 345, centred on 200.
		rlps.height = (int) (view.getHeight() * 1.3) + DensityUtil.dip2px(this, 30.0F);
		rlps.width = (int) (view.getWidth() * 1.3) + DensityUtil.dip2px(this, 30.0F);
		rlps.leftMargin = (int) (location[0] - view.getWidth() * 0.3 / 2) - DensityUtil.dip2px(this, 15.0F);
		// The top margin comes from fixed dimensions by row parity, not from the item's on-screen
		// y position.
		if (position%2==0) {
			rlps.topMargin = top_up;
		}else {
			rlps.topMargin = top_down;
		}
		videorlay.setLayoutParams(rlps);
	}

	@Override
	public void onFocusSujectItem(View view, SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity data, boolean focus , int position) {
		LogUtils.i("onFocusSujectItem...."+isFullScreen+"....focus.."+focus+"......reloadVideo...."+reloadVideo);
		// Focus changes are ignored in full screen, so moving focus there never reopens the small
		// window.
		if (!isFullScreen) {
			focusPos = position;
			// An entry without media has nothing to play, so the small window stays hidden.
			if (focus && data.getMedia() != null) {
				// Removing the pending message means that during fast scrolling only the last
				// focused item plays. It plays after one second when a reload is needed, and at
				// once when only resuming.
				mHandler.removeMessages(MESSAGE_PLAY_VIDEO);
				Message msg = Message.obtain();
				SujectVideoItem svi = new SujectVideoItem();
				svi.data = data;
				svi.view = view;
				svi.position = position;
				msg.what = MESSAGE_PLAY_VIDEO;
				msg.obj = svi;
				if (reloadVideo) {
					mHandler.sendMessageDelayed(msg, 1000);
				} else {
					mHandler.sendMessage(msg);
				}
			} else {
				// Reached when focus is lost or the entry has no media.
				hiddenVideoView();
			}
		}
	}

	/**
	 * Starts the screen without extras, so getInitData finds no subject and the list stays empty.
	 */
	public static void invoke(Context cxt){
		if (cxt != null) {
			Intent it = new Intent(cxt, SubjectActivity.class);
			cxt.startActivity(it);
		}
	}

	private BitmapUtils bitmapUtils;

	@SuppressLint("NewApi") @Override
	public void onItemKeyDown(int keycode, View view , int position) {

			LogUtils.i("onItemKeyDown..."  );
		 // While the QR popup is showing, the first key only closes it and restores the button
		 // background.
		 if( qcodePop != null && qcodePop.isShowing()){
			qcodePop.dismiss();
			more_subject.setBackgroundResource(R.drawable.qcode_package1);
		}else{
			LogUtils.i("onItemKeyDown.."+(m_oneLayout.getVisibility() == View.VISIBLE));
			// A visible m_oneLayout means small-window mode. Center, or Enter while playing,
			// expands the container to the parent minus the margins, sizes the player to the
			// screen, shows the seekbar and time, and records the item's position.
			if(m_oneLayout.getVisibility() == View.VISIBLE){
				if (keycode == KeyEvent.KEYCODE_DPAD_CENTER || (keycode == KeyEvent.KEYCODE_ENTER && videoview.isPlaying())) {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					int marginsSize = (int) getResources().getDimension(R.dimen.activity_subject_margins);
					m_videoText.setVisibility(View.VISIBLE);
					m_oneLayout.setVisibility(View.INVISIBLE);
					m_lLayout.setVisibility(View.VISIBLE);
					m_videoText.setTextSize(DensityUtil.px2sp(this, getResources().getDimension(R.dimen.suj_head_line_title_size)));
					m_videoText.setEllipsize(null);
					m_videoText.setSelected(false);
					layoutParams.setMargins(marginsSize, marginsSize, marginsSize, marginsSize);
					videorlay.setLayoutParams(layoutParams);
					videoview.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
					seekbar_rel.setVisibility(View.VISIBLE);
					seekbarBg.setVisibility(View.VISIBLE);
					sk_two_cursor.setVisibility(View.VISIBLE);
					newsTime.setVisibility(View.VISIBLE);

					isFullScreen = true;
					fullScreenPosition = position;
					newsPlayState.setVisibility(View.VISIBLE);
					newsPlayState.setImageResource(R.drawable.play_state);
					hideFullTitle();
					LogUtils.i("按下ok---isFullScreen....."+isFullScreen);
				} else if (keycode == KeyEvent.KEYCODE_BACK) {
					LogUtils.i("KEYCODE_BACK.....");
					if(videoview!=null){
						videoview.pause();
						videoview.stopPlayback();
						finish();
					}
				} else {
					finish();
				}
			}else if(m_oneLayout.getVisibility() != View.VISIBLE){
				// In full screen, Enter or Center toggles pause: pausing shows the title bar,
				// seekbar and pause icon, and resuming hides the pause icon and starts the
				// ten-second hide timer.
				if(keycode == KeyEvent.KEYCODE_ENTER||(keycode == KeyEvent.KEYCODE_DPAD_CENTER)){
					if(videoview.isPlaying()){
						videoview.pause();
						m_lLayout.setVisibility(View.VISIBLE);
						seekbar_rel.setVisibility(View.VISIBLE);
						newsPause.setVisibility(View.VISIBLE);
						newsPause.setImageResource(R.drawable.all_pause);
						newsPlayState.setVisibility(View.VISIBLE);
						newsPlayState.setImageResource(R.drawable.play_state);
					}else{
						videoview.start();
						newsPause.setVisibility(View.GONE);
						newsPause.setImageResource(0);
						newsPlayState.setVisibility(View.VISIBLE);
						newsPlayState.setImageResource(R.drawable.play_state);
						hideFullTitle();
					}
				}else{
					// Any other key leaves full screen. On the same item the small layout is
					// rebuilt over it. On a different item, focus moves back to the full-screen
					// item with reloadVideo false, so the focus callback resumes the current video
					// instead of reloading it.
					if (position == fullScreenPosition) {
						videoText.setTextSize(DensityUtil.px2sp(this, getResources().getDimension(R.dimen.head_line_small_title_size)));
						m_videoText.setVisibility(View.INVISIBLE);
						m_lLayout.setVisibility(View.INVISIBLE);
						videoText.setVisibility(View.VISIBLE);
						m_oneLayout.setVisibility(View.VISIBLE);
						newsTime.setVisibility(View.INVISIBLE);
						seekbarBg.setVisibility(View.INVISIBLE);
						newsPlayState.setVisibility(View.INVISIBLE);
						sk_two_cursor.setVisibility(View.INVISIBLE);
						layoutVideoByView(view , position);
					} else {
						subjectView.focusPosition(fullScreenPosition);
						reloadVideo = false;
					}
					fullScreenPosition = -1;
					isFullScreen = false;
				}
				// Back also passes through the branch above, then restores the item's title,
				// resumes playback and returns the player to wrap-content size.
				if(keycode == KeyEvent.KEYCODE_BACK){
					newsPause.setVisibility(View.GONE);
					videoText.setVisibility(View.VISIBLE);
					String videoTitle = subjectView.getVideoNextTitle(position);
					LogUtils.i("videoTitle..."+videoTitle);
					videoText.setText(videoTitle);
					if(!videoview.isPlaying()){
						videoview.start();
					}
					videoview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		}

	}

	private boolean isFullScreen = false;
	/**
	 * -1 whenever full screen is not active.
	 */
	private int fullScreenPosition = -1;
	private int baseCur = 0;
	/**
	 * Last position reported while not in full screen; its parity decides how Up and Down behave.
	 */
	private int focusPos;

	private void dateReveserOrder(ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> subjectInfo){
		// Sorts in place, oldest first, by the parsed publish date. Equal dates compare as 0, and
		// Collections.sort is stable, so such entries keep their incoming order.
		Collections.sort(subjectInfo, new Comparator<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity>() {
			@Override
			public int compare(SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity o1, SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity o2) {
				String published1 = DateUtil.getPublishedDates(o1.getPublished());
				String published2 = DateUtil.getPublishedDates(o2.getPublished());
				Date datefor1 = DateUtil.stringToDate(published1);
				Date datefor2 = DateUtil.stringToDate(published2);
				if (datefor1.after(datefor2)) {
					return 1;
				} else if (datefor2.after(datefor1)) {
					return -1;
				} else {
					return 0;
				}
			}
		});
	}
	private void hideFullTitle() {
		// The full-screen title bar and seekbar are hidden ten seconds after each call.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				m_lLayout.setVisibility(View.GONE);
				seekbar_rel.setVisibility(View.GONE);
			}
		}, 10 * 1000);
	}

	Map<Integer,Integer> map = new HashMap<Integer, Integer>();
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private static SubjectActivity subjectActivity = null;
}
