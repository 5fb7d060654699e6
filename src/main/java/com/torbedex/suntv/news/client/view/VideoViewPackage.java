/*
 * Plays a URI with a platform MediaPlayer drawn on this view's surface, passing this view to the
 * IMediaPlayer listeners in place of the MediaPlayer. setVideoURI releases any old player and
 * starts asynchronous preparation. Calling start before preparation only records the request, and
 * onPrepared then starts playback. The surface and the player may appear in either order;
 * whichever arrives second attaches the display.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lidroid.xutils.util.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 新闻 / 专题播放器：用系统 MediaPlayer 播放，把它的回调转给 IMediaPlayer 的监听，并把自己作为播放器传给监听
 */
public class VideoViewPackage extends SurfaceView implements IMediaPlayer, SurfaceHolder.Callback {

	private MediaPlayer mPlayer;
	private SurfaceHolder mHolder;
	/**
	 * True only between onPrepared and release. The playback controls and getters check it, since
	 * MediaPlayer reports errors for these calls before preparation.
	 */
	private boolean mPrepared;
	/**
	 * Set by start and cleared by pause, completion and stopPlayback. setVideoURI leaves it as it
	 * is, so if a video was started, the next one starts once it is prepared.
	 */
	private boolean mStartWhenPrepared;
	private OnPreparedListener mOnPreparedListener;
	private OnErrorListener mOnErrorListener;
	private OnCompletionListener mOnCompletionListener;

	public VideoViewPackage(Context context) {
		this(context, null);
	}

	public VideoViewPackage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoViewPackage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	/**
	 * 换一个视频：释放旧的播放器，异步准备新的，准备好后回调 onPrepared
	 */
	public void setVideoURI(Uri uri) {
		release();
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(VideoViewPackage.this);
				}
				if (mStartWhenPrepared) {
					start();
				}
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mStartWhenPrepared = false;
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(VideoViewPackage.this);
				}
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// With no listener, false is returned, and MediaPlayer then goes on to call the
				// completion callback.
				return mOnErrorListener != null && mOnErrorListener.onError(VideoViewPackage.this, what, extra);
			}
		});
		try {
			mPlayer.setDataSource(getContext(), uri);
			if (mHolder != null) {
				mPlayer.setDisplay(mHolder);
			}
			mPlayer.prepareAsync();
		} catch (Exception e) {
			// An open failure is reported to the error listener at once with MEDIA_ERROR_UNKNOWN;
			// the unprepared player stays until the next release.
			LogUtils.e("视频打开失败：" + uri + "，" + e);
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void start() {
		if (mPrepared) {
			mPlayer.start();
		}
		mStartWhenPrepared = true;
	}

	public void pause() {
		if (mPrepared && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		mStartWhenPrepared = false;
	}

	public boolean isPlaying() {
		return mPrepared && mPlayer.isPlaying();
	}

	public int getDuration() {
		// Returns -1 before preparation, and getCurrentPosition returns 0, so callers get a plain
		// value instead of a player error.
		return mPrepared ? mPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return mPrepared ? mPlayer.getCurrentPosition() : 0;
	}

	public void stopPlayback() {
		release();
		mStartWhenPrepared = false;
	}

	private void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mPrepared = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detaching the display stops the player from drawing to a surface that no longer exists;
		// surfaceCreated attaches it again.
		mHolder = null;
		if (mPlayer != null) {
			mPlayer.setDisplay(null);
		}
	}
}
