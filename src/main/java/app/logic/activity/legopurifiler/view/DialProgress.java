/*
 * Draws the dial as two arcs with the same bounds and start angle: a full-sweep track and a value
 * arc whose sweep is the track's sweep times percent. setValue animates percent from its current
 * value to the new share, invalidating on each frame, and onSizeChanged fits the arcs to the
 * largest square inside the padding.
 */
package app.logic.activity.legopurifiler.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.logic.activity.base.Constant;

/**
 * AQI dial: a faint ring with an arc from the top, clockwise, covering the value's share of the
 * scale (0 to 500). A new value animates the arc from the old one.
 */
public class DialProgress extends View {

    /**
     * The top of the scale; an AQI of 500 fills the whole sweep.
     */
    private static final int MAX_AQI = 500;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Fraction of the sweep drawn now, 0 to 1.
     */
    private float percent;
    private ValueAnimator animator;

    public DialProgress(Context context) {
        this(context, null);
    }

    public DialProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Half of DEFAULT_ARC_WIDTH in dp, converted to pixels, used for both arcs.
        float width = Constant.DEFAULT_ARC_WIDTH * getResources().getDisplayMetrics().density / 2;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.argb(0x4d, 0xff, 0xff, 0xff));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    /**
     * Values outside 0..500 are clamped.
     */
    public void setValue(int aqi) {
        // E.g. 150 gives 0.3, 600 is clamped to 1.0 and -5 to 0.
        float target = Math.max(0, Math.min(MAX_AQI, aqi)) / (float) MAX_AQI;
        if (animator != null) {
            // Cancelling first stops two animators from writing percent at once.
            animator.cancel();
        }
        // Starting from percent, not from zero, lets an interrupted animation continue from where
        // the arc is drawn.
        animator = ValueAnimator.ofFloat(percent, target);
        animator.setDuration(Constant.DEFAULT_ANIM_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops frame updates from invalidating a view no longer on screen.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke keeps the stroke inside the square. E.g. a 200 by 100 view
        // with no padding gives size 100, left 50 and top 0.
        float half = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(bounds, Constant.DEFAULT_START_ANGLE, Constant.DEFAULT_SWEEP_ANGLE, false, trackPaint);
        // At zero only the track is drawn.
        if (percent > 0) {
            canvas.drawArc(bounds, Constant.DEFAULT_START_ANGLE, Constant.DEFAULT_SWEEP_ANGLE * percent, false, arcPaint);
        }
    }
}
