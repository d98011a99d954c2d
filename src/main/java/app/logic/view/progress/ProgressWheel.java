/*
 * Draws a grey full ring and a blue stroke over it. Until beginDrawTick is called, the blue stroke
 * is a quarter arc that turns by elapsed wall-clock time, and each frame schedules the next. After
 * the call, the ring is fully blue and a check mark is traced in step with a ValueAnimator.
 * onSizeChanged computes the square bounds and the check-mark path that onDraw relies on. Once
 * ticking is set, no code clears it, so the spin cannot be restarted.
 */
package app.logic.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning arc while work is in progress; beginDrawTick stops the spin, closes the ring and draws
 * a check mark inside it.
 */
public class ProgressWheel extends View {

    /**
     * Milliseconds taken to trace the whole check mark.
     */
    private static final long TICK_DURATION = 600;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path tickPath = new Path();
    private final Path tickPart = new Path();
    private float spinAngle;
    private long lastFrameTime;
    private boolean ticking;
    private float tickProgress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Four density-independent pixels: at density 2 the stroke is 8 px. Both paints share it,
        // so the ring and the bar line up.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#dddddd"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setColor(Color.parseColor("#3d9ffb"));
    }

    public void beginDrawTick() {
        // Later calls are ignored, so only one animator ever drives tickProgress.
        if (ticking) {
            return;
        }
        ticking = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TICK_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction from 0 to 1 of the check-mark path length that onDraw will show.
                tickProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the arc path, so the bounds are inset by half its width to keep
        // the whole stroke inside the square.
        float half = barPaint.getStrokeWidth() / 2;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // Centres the largest square in the padded area: a 300 by 200 content area gives size 200
        // and a left edge 50 past the left padding.
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        float r = bounds.width() / 2;
        tickPath.reset();
        // The check-mark points are fractions of the radius: a start left of centre, a low corner
        // just below and left of centre, and an end up to the right.
        tickPath.moveTo(cx - r * 0.45f, cy);
        tickPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        tickPath.lineTo(cx + r * 0.45f, cy - r * 0.3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        if (ticking) {
            canvas.drawArc(bounds, 0, 360, false, barPaint);
            tickPart.reset();
            PathMeasure measure = new PathMeasure(tickPath, false);
            // Copies the first tickProgress share of the path into tickPart. At 0.5 it shows half
            // the mark, and true starts the segment with a move so no line runs from the origin.
            measure.getSegment(0, measure.getLength() * tickProgress, tickPart, true);
            canvas.drawPath(tickPart, barPaint);
            // Returning here skips postInvalidateOnAnimation, so after the tick only the
            // animator's updates cause redraws.
            return;
        }
        long now = System.currentTimeMillis();
        // At 0.36 degrees per millisecond, a 16 ms frame advances the arc 5.76 degrees. The first
        // frame has no earlier time and leaves the angle as it is.
        if (lastFrameTime != 0) {
            // One turn per second.
            spinAngle = (spinAngle + (now - lastFrameTime) * 0.36f) % 360;
        }
        lastFrameTime = now;
        // Arc angle 0 is at three o'clock, so subtracting 90 makes an angle of 0 start the
        // 90-degree sweep at twelve o'clock.
        canvas.drawArc(bounds, spinAngle - 90, 90, false, barPaint);
        // Asks for the next frame, which keeps the spin running for as long as the view keeps
        // being drawn.
        postInvalidateOnAnimation();
    }
}
