/*
 * Draws a ring, a clockwise arc from the top and a centred percentage, all sized from the smaller
 * side of the view on each onDraw.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色圆环上画出进度弧，中间显示百分比
 */
public class RoundProgressBar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	/** 进度 0-100 **/
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置进度（0-100，超出范围按边界处理）并重画
	 */
	public void setProgress(int progress) {
		// The value is clamped, so 150 becomes 100 and -5 becomes 0; postInvalidate lets this be
		// called off the main thread.
		this.progress = Math.max(0, Math.min(100, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float ringWidth = size / 12;
		// For example, a 120 x 120 view gives a ring width of 10 and a radius of 50. The stroke is
		// centred on the radius, so the ring spans 45 to 55.
		float radius = size / 2 - ringWidth;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;

		// 底部圆环
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.parseColor("#555555"));
		canvas.drawCircle(cx, cy, radius, paint);

		// 进度弧，从顶部顺时针
		paint.setColor(Color.parseColor("#1E90FF"));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// The sweep is 360 * progress / 100, so 25 gives 90 degrees, starting from -90 (the top).
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);

		// 百分比文字
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(Color.WHITE);
		paint.setTextSize(radius / 2);
		String text = progress + "%";
		float textWidth = paint.measureText(text);
		// The baseline is lowered by a third of the text size so the digits sit near the centre.
		canvas.drawText(text, cx - textWidth / 2, cy + paint.getTextSize() / 3, paint);
	}
}
