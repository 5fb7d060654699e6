/*
 * Draws an animated loading indicator on a transparent SurfaceView from its own thread, roughly
 * every 33 ms while running. Each frame clears the surface, can draw a background bitmap, draws
 * the circle bitmap at the center, turns a dot bitmap around the view center and draws the caption
 * followed by zero to three cycling dots. surfaceChanged works out every position from the view
 * size and the bitmap sizes, so the center, circle and dot bitmaps must be set first. start()
 * launches the drawing loop, stop() ends it, and the surface callbacks decide whether frames are
 * drawn at all.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Fields are written on the UI thread, through setters and surface callbacks, and read by the
 * drawing thread in run().
 */
public class LoaddingView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable

{
	private double mAngle = Math.PI / 2;

	private Context mContext;

	private Canvas mCanvas;

	/**
	 * keeps the drawing thread running while true
	 */
	private volatile boolean loadding;
	/**
	 * the view center image
	 */
	private Bitmap imgageBit;
	/**
	 * the view move dot
	 */
	private Matrix matrix;

	/**
	 * the circle image
	 */
	private Bitmap bitBg;
	private Paint paint;

	private StringBuilder textString = new StringBuilder();
	private Paint textPaint;
	private float textSize = 20;

	private int textPadding = 30;

	/**
	 * The dot count changes every 10 frames, since state grows by 0.1 per frame, which is about a
	 * third of a second at the 33 ms sleep.
	 */
	private final float textSpeed = 0.1f;

	private float state; // (int) state % 4 is the number of dots shown

	/**
	 * Fixed pixel size of the box the optional background bitmap is scaled into.
	 */
	private int bgWidth = 360;
	private int bgHeight = 360;

	/**
	 * Caption length without the appended "...", used for the dot substrings and for centering.
	 */
	private int length;

	//旋转原点圆心
	private int centerWidth;
	private int centerHeight;

	//图片起始位置
	private int imgPositionY;
	private int imgPositionX;

	//按钮起始位置
	private int circleX;
	private int circleY;

	//文字位置
	private int textX;
	private int textY;
	private SurfaceHolder sfh;

	private Bitmap bitDot = null;

	//透明点X轴偏移
	private float dotXposition = 4.5f;

	//透明点初始位置
	private float dotPosition;

	/** 点运动速度 */
	private float dotSpeed = 4;
	private int degree = -102;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 图片变化速度 */
	private float imgSpeed = 0.08f;

	private boolean showbg = false;

	private ColorMatrix cm;

	private final int padding = 20;

	public LoaddingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoaddingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoaddingView(Context context, int cicleId) {
		super(context);
		init(context);
		setImageResource(cicleId);
	}

	public LoaddingView(Context context, int cicleId, int dotId) {
		super(context);
		init(context);
		setImageResource(cicleId);
		setimageDot(dotId);
	}

	private void init(Context context) {
		setPadding(padding, padding, padding, padding);
		mContext = context;
		sfh = this.getHolder();
		sfh.setFormat(PixelFormat.TRANSPARENT);
		sfh.addCallback(this);
		
		mPaint.setAntiAlias(true);

		paint = new Paint();
		paint.setAntiAlias(true);

		textPaint = new Paint(paint);
	}

	/**
	 * Volatile because the surface callbacks set it on the UI thread and the drawing thread reads
	 * it.
	 */
	private volatile boolean isSurfaveCreated = false;

	int iscan = 0;

	/**
	 * Each call starts a new thread running the drawing loop.
	 */
	public void start() {
		loadding = true;
		new Thread(this).start();
	}

	/**
	 * Only clears the flag, so the thread exits after its current frame and sleep.
	 */
	public void stop() {
		loadding = false;
	}

	@Override
	public void run() {
		while (loadding && mContext != null) {
			draw();
			try {
				Thread.sleep(33);
			} catch (Exception e) {
			}
		}
	}

	private void draw() {
		try {
			// While there is no surface the frame is skipped, but the loop keeps running.
			if(isSurfaveCreated)
			{
				mCanvas = sfh.lockCanvas();
				if (mCanvas != null) {
					try {
						// Clears to transparent, because the surface format is transparent and the
						// old dot position would otherwise stay visible.
						mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						drawBackground();
						// bitBg, bitDot, matrix and the text positions come from the constructors and
						// surfaceChanged; an exception skips the rest of the frame, and the canvas is
						// still posted before the exception is caught below.
						mCanvas.drawBitmap(bitBg, circleX, circleY, paint);
						dot(mCanvas);
						textChange(mCanvas);
					} finally {
						sfh.unlockCanvasAndPost(mCanvas);
					}
				}
			}
		} catch (Exception e) {
			Log.v("Himi", "draw is Error!");
		}
	}

	public void drawBackground() {
		if (!showbg || bgbmp == null)
			return;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Caption height is descent minus top, rounded up, plus 2 pixels.
		int textheight = (int) Math.ceil(fm.descent - fm.top) + 2;

		Rect dst = new Rect();
		// For bgWidth 360, a 200-wide circle and circleX 100, left is 100 - 80 = 20, so the circle
		// sits centered in the box; the top is shifted down by half the text height so the box
		// also covers the caption.
		dst.left = circleX - (bgWidth - bitBg.getWidth()) / 2;
		dst.top = circleY - (bgHeight - bitBg.getHeight() - textheight) / 2;
		dst.right = dst.left + bgWidth;
		dst.bottom = dst.top + bgHeight;
		mCanvas.drawBitmap(bgbmp, null, dst, paint);
	}

	/**
	 * multiply the dot speed
	 * 
	 * @param speed factor applied to the current dot speed
	 */
	public void setDotSpeed(int speed) {
		// Repeated calls compound: with the default 4 degrees, two calls with 2 give 16 degrees
		// per frame, and 0 stops the rotation.
		dotSpeed *= speed;
	}

	public void setImgChangeSpeed(int imgSpeed) {
		this.imgSpeed = .06f + .02f * imgSpeed;
	}

	public void setPadding(int p) {
		setPadding(p, p, p, p);
	}

	public void setImageCenter(int resId) {
		imgageBit = BitmapFactory.decodeResource(mContext.getResources(),
				resId);
	}

	public void setImageResource(int resId) {
		bitBg = BitmapFactory.decodeResource(mContext.getResources(), resId);
	}

	private Bitmap bgbmp;

	@Override
	public void setBackgroundResource(int resId) {
		// Only stores the bitmap; it is drawn only after setShowBackground(true).
		bgbmp = BitmapFactory.decodeResource(mContext.getResources(), resId);
	}

	public void setShowBackground(boolean show) {
		this.showbg = show;
	}

	public void setimageDot(int loaddingDot) {
		bitDot = BitmapFactory.decodeResource(mContext.getResources(),
				loaddingDot);
	}

	private void dot(Canvas canvas) {
		
		// postRotate adds to the existing matrix, so the dot advances dotSpeed degrees per frame
		// around the view center until surfaceChanged builds a new matrix.
		matrix.postRotate(dotSpeed, centerWidth, centerHeight);
		canvas.drawBitmap(bitDot, matrix, paint);
	}
	
	private void imgChange(Canvas canvas) {
		if (imgageBit == null)
			return;

		if (mAngle > Double.MAX_VALUE) {
			// Prevent overflow.
			mAngle = 0;
		}
		cm = new ColorMatrix();
		setContrastTranslateOnly(cm, (float) (Math.sin(mAngle += imgSpeed)));
		mPaint.setColorFilter(new ColorMatrixColorFilter(cm));

		mCanvas.drawBitmap(imgageBit, imgPositionX, imgPositionY, mPaint);
	}

	private void setContrastTranslateOnly(ColorMatrix cm, float contrast) {
		contrast = contrast + 1.f;
		float translate = (-.5f * contrast + .5f) * 255.f;
		cm.set(new float[] { 1, 0, 0, 0, translate, 0, 1, 0, 0, translate, 0,
				0, 1, 0, translate, 0, 0, 0, 1, 0, });
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// 设置中心点旋转圆心
		centerWidth = getWidth() / 2;
		centerHeight = getHeight() / 2;

		// Needs imgageBit, bitBg and bitDot to be set already, through setImageCenter,
		// setImageResource and setimageDot or the constructors.
		imgPositionY = centerHeight - imgageBit.getHeight() / 2;
		imgPositionX = centerWidth - imgageBit.getWidth() / 2;

		circleY = centerHeight - bitBg.getHeight() / 2;
		circleX = centerWidth - bitBg.getWidth() / 2;

		textY = centerHeight + bitBg.getHeight() / 2 + textPadding;
		// Estimates the text width as length times textSize, so 4 characters at 20 give 80 px and
		// textX is centerWidth - 40.
		textX = (int) (centerWidth - length * textSize / 2.0f);

		textPaint.setTextSize(textSize);
		// The vertical gradient covers one text height below textY and mirrors outside it.
		LinearGradient gradient = new LinearGradient(textX, textY, textX,
				textY + textSize, Color.parseColor("#f9bb0d"),
				Color.parseColor("#fff799"), Shader.TileMode.MIRROR);
		textPaint.setShader(gradient);

		// 设置透明点的开始位置
		dotPosition = centerWidth + bitBg.getWidth() / 2 - bitDot.getWidth()
				/ 2 - dotXposition;

		matrix = new Matrix();
		matrix.postTranslate(dotPosition, centerHeight);
		// Keeps the transparent surface drawn above the window content.
		this.setZOrderOnTop(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isSurfaveCreated = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isSurfaveCreated = false;
	}

	void ClearDraw() {
		Canvas canvas = sfh.lockCanvas(null);
		canvas.drawColor(Color.BLACK);
		sfh.unlockCanvasAndPost(canvas);
	}

	public void setText(String str) {
		// The appended "..." is what substring(0, length + k) takes k dots from.
		textString = new StringBuilder(str + "...");
		length = str.length();
		// If called before surfaceChanged, centerWidth is still 0; surfaceChanged recomputes textX
		// from the stored length.
		textX = (int) (centerWidth - length * textSize / 2.0f);
	}

	private void textChange(Canvas mCanvas) {
		state += textSpeed;
		// For state 2.3 the cast gives 2, so the caption shows two dots.
		switch ((int) state % 4) {
		case 0:
			mCanvas.drawText(textString.substring(0, length), textX, textY,
					textPaint);
			break;
		case 1:
			mCanvas.drawText(textString.substring(0, length + 1), textX, textY,
					textPaint);
			break;
		case 2:
			mCanvas.drawText(textString.substring(0, length + 2), textX, textY,
					textPaint);
			break;
		case 3:
			mCanvas.drawText(textString.substring(0, length + 3), textX, textY,
					textPaint);
			break;
		}
	}
	
	public void release() {
		// Only the background bitmap is recycled here.
		if (bgbmp != null && !bgbmp.isRecycled()) {
			bgbmp.recycle();
			bgbmp = null;
		}
	}
}
