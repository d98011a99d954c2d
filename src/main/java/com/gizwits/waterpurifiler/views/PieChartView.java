/*
 * Ring chart made of a full background circle plus a foreground arc of percent × 3.6 degrees.
 * setPercent sets that angle at once. doAnimation instead sweeps it up from zero on a worker
 * thread, which updates drawAngle and requests redraws until animationDely milliseconds have
 * passed. The volatile fields carry values between that thread and onDraw.
 */
package com.gizwits.waterpurifiler.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

public class PieChartView extends View {
	
	long startAnimationTime = 0l;
	/**
	 * Animation length in milliseconds, 2000 by default; it also sets the sweep speed.
	 */
	long animationDely = 2 * 1000l;
	volatile boolean isPlayingAnimation = false;
	Paint paint = new Paint();
	RectF oval = new RectF();
	volatile int percent;
	volatile float drawAngle;
	float backgroudStrokeWidth = 5;
	/**
	 * Fixed foreground thickness; only the background width has a setter.
	 */
	float forgroudStrokeWidth = 10;
	int strokeBackgroudColor ;
	int strokeForgroudColor;
	
	public PieChartView(Context context) {
		super(context);
		initView();
	}

	public PieChartView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
		}

	public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	
	public synchronized void doAnimation(){
		// A second call during a sweep returns at once; the worker clears the flag when it
		// finishes.
		if(isPlayingAnimation)return;
		isPlayingAnimation = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				startAnimationTime = System.currentTimeMillis();
				long currTime = System.currentTimeMillis();
				drawAngle = 0;
				float targetAngle = 360*percent *0.01f;
				// Degrees per millisecond for a full turn in animationDely. With 2000,
				// 1000·360/2000 = 180, times 0.001 gives 0.18, so a full circle takes 2 s. The
				// long division truncates, so 7000 gives 51 and then 0.051.
				float drawSpeed = (DateUtils.SECOND_IN_MILLIS * 360 / animationDely) * .001f;
				while (startAnimationTime+animationDely>currTime){
					try {
						currTime = System.currentTimeMillis();
						drawAngle = drawSpeed*(currTime-startAnimationTime);
						// Clamps the arc at its target: at 50% it reaches 180 degrees after 1000
						// ms and holds there until the time is up.
						drawAngle = drawAngle > targetAngle ? targetAngle : drawAngle;
						postInvalidate();
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Sets the exact final angle in case the last step fell short, then allows another
				// animation.
				drawAngle = 360*percent *0.01f;
				isPlayingAnimation = false;
				postInvalidate();
			}
		}).start();
	}
	
	private void initView(){
		strokeBackgroudColor = 0xffd6d6d6;
		strokeForgroudColor=0xff008DF0;
	}

	public long getAnimationDely() {
		return animationDely;
	}

	public boolean isPlayingAnimation() {
		return isPlayingAnimation;
	}

	public int getStrokeBackgroudColor() {
		return strokeBackgroudColor;
	}

	public int getStrokeForgroudColor() {
		return strokeForgroudColor;
	}

	public void setAnimationDely(long animationDely) {
		this.animationDely = animationDely;
	}

	public void setPercent(int percent) {
		this.percent = percent;
		this.drawAngle =360*percent *0.01f;
	}

	public void setStrokeBackgroudColor(int strokeBackgroudColor) {
		this.strokeBackgroudColor = strokeBackgroudColor;
	}

	public void setStrokeForgroudColor(int strokeForgroudColor) {
		this.strokeForgroudColor = strokeForgroudColor;
	}

	public void setBackgroudStrokeWidth(float backgroudStrokeWidth){
		this.backgroudStrokeWidth = backgroudStrokeWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The thicker stroke sets the inset. For a 100×100 view with widths 5 and 10, the oval
		// runs from 5,5 to 90,90.
		float strokeWidth = Math.max(backgroudStrokeWidth, forgroudStrokeWidth);
		int dimen = Math.min(getWidth()-(int)strokeWidth,getHeight()-(int)strokeWidth);
		// reset clears the previous frame's paint settings before the rings are configured.
		paint.reset();
		oval.set(((int) strokeWidth)/2, ((int) strokeWidth)/2,dimen,dimen);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setColor(strokeBackgroudColor);
		paint.setStrokeWidth(backgroudStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(oval, 0, -360, false,paint);
		paint.setStrokeWidth(forgroudStrokeWidth);
		paint.setColor(strokeForgroudColor);
		// Canvas angles run clockwise from 3 o'clock, so 90 is the bottom and the negative sweep
		// goes counter-clockwise; 25% spans from the bottom to the right side.
		canvas.drawArc(oval, 90, -drawAngle, false,paint);
	}
}
