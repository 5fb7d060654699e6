/*
 * Plays one search result: the item passed under the extra "bean" supplies the media URL and the
 * title. One second after the player is prepared, playback starts and a message 1005 loop
 * refreshes the seek bar and time label every second. OK or Enter toggles pause, with the pause
 * icon's visibility serving as the paused flag, and the end of playback closes the screen.
 */
package com.torbedex.suntv.news.client.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torbedex.suntv.news.client.R;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;
import com.torbedex.suntv.news.client.view.MarqueeTextView;
import com.torbedex.suntv.news.client.view.VideoView;
import com.torbedex.suntv.news.client.xutils.DateUtil;

/**
 * 
 *<p>ClassName: SearchVideoActivity</p>
 *<p>Description: 播放视频</p>
 */
@ContentView(value = R.layout.search_video_activity)
public class SearchVideoActivity extends BaseActivity {
	@ViewInject(R.id.activity_search_top_title)
	private TextView activity_search_top_title;
	@ViewInject(R.id.activity_search_videoview)
	private VideoView activity_search_videoview;
	@ViewInject(R.id.search_video_loading)
	private ProgressBar search_video_loading;
	@ViewInject(R.id.sk_two_cursor)
	private SeekBar sk_two_cursor;
	@ViewInject(R.id.seekbar_bg)
	private MarqueeTextView seekbar_bg;
	@ViewInject(R.id.search_news_pause)
	private ImageView news_pause;
	@ViewInject(R.id.news_play_state)
	private ImageView news_play_state;
	@ViewInject(R.id.news_time)
	private TextView news_time;
	private ConnectContentBean connectContentBean;
	/**
	 * Offset added to the tracked position when setting the seek bar; nothing in this class
	 * changes it from 0.
	 */
	private int baseCur = 0;
	/**
	 * Furthest position seen so far; being static, it is shared by every instance, and each
	 * prepare resets it.
	 */
	private static int seekPro = 0;

	@Override
	protected void initView(Bundle savedInstanceState) {
		connectContentBean = (ConnectContentBean)getIntent().getSerializableExtra("bean");
		if(connectContentBean != null) {
			String url = connectContentBean.getMediaUrl();
			activity_search_videoview.setVideoURI(Uri.parse(url));
			activity_search_top_title.setText(connectContentBean.getTitle());
		}
		activity_search_videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				seekPro = 0;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//尚未播放时才开始播放
						if (!activity_search_videoview.isPlaying()) {
							search_video_loading.setVisibility(View.GONE);
							// OK pressed during the delay keeps the video paused.
							if (news_pause.getVisibility() == View.GONE) {
								activity_search_videoview.start();
							}
							LogUtils.i("开始播放视频");
							// The seek bar's max is the full duration, so progress in the same
							// position units fills it in proportion.
							sk_two_cursor.setMax(activity_search_videoview.getLocalDuration());
							sk_two_cursor.setProgress(0);
							// Removing any queued 1005 first keeps a single update loop even if
							// prepare fires again.
							mHandler.removeMessages(1005);
							mHandler.sendEmptyMessageDelayed(1005, 1000);
						}
					}
				}, 1000);
			}
		});
		activity_search_videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				LogUtils.i("播放异常..");
				// Returning true reports the error as handled; beyond logging nothing else
				// happens.
				return true;
			}
		});
		activity_search_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				LogUtils.i("播放完成..");
				finish();
			}
		});
	}

	@Override
	protected void initHandler(Message msg) {
		switch (msg.what) {
		case 1005:// 更新进度条
			LogUtils.i("activity_search_videoview.getCurrentPosition().."+activity_search_videoview.getCurrentPosition());
			// Keeps the bar from moving backward: if the player reports 4000 after 5000, seekPro
			// stays 5000.
			if (seekPro <= activity_search_videoview.getCurrentPosition()) {
				seekPro = activity_search_videoview.getCurrentPosition();
			}
			sk_two_cursor.setProgress(baseCur + seekPro);
			// The message schedules itself again, so the loop runs until the handler is cleared.
			mHandler.sendEmptyMessageDelayed(1005, 1000);
			String duration = DateUtil.getTime(activity_search_videoview.getLocalDuration());
			String time = DateUtil.getTime(activity_search_videoview.getCurrentPosition());
			news_time.setText(time+"/"+duration);
			break;
		}
	}
	
	@Override
	public void loadData() {}

	@Override
	public void setOnListener() {}
	
	/**
	 *  键盘监听.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtils.i("onKeyDown....");
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_CENTER://确定键	
			case KeyEvent.KEYCODE_ENTER://确定键
			LogUtils.i("KEYCODE_DPAD_CENTER....");
				// Hidden pause icon means playing, so OK pauses and shows it; a visible icon means
				// paused, so OK hides it and resumes.
				if(news_pause.getVisibility() == View.GONE) {
					news_pause.setVisibility(View.VISIBLE);
					news_pause.setImageResource(R.drawable.all_pause);
					activity_search_videoview.pause();
				} else {
					news_pause.setVisibility(View.GONE);
					activity_search_videoview.start();
				}
				// Only OK and Enter are consumed; other keys, Back included, go to the default
				// handling.
				return true;	
			}
		}
		return super.onKeyDown(keyCode, event);
	} 
	
	@Override
	protected void onDestroy() {
		// Without this the delayed start and the self-rescheduling tick would keep touching the
		// video view after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
