/*
 * Draws three concentric rings on every frame and, while searching, a rotating sweep gradient over
 * the outer circle. The rotation follows elapsed wall time between frames, and each searching
 * frame asks for the next one, so the sweep runs until setSearching(false).
 */
package app.logic.activity.legopurifiler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar: three rings, plus a rotating sweep while searching.
 */
public class RadarScanView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private boolean searching;
    /**
     * Current sweep rotation in degrees, kept below 360.
     */
    private float angle;
    /**
     * Zero means no earlier frame, so the next frame does not rotate.
     */
    private long lastFrameTime;

    public RadarScanView(Context context) {
        this(context, null);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#803d9ffb"));
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
        // Without this reset, the first frame after restarting would jump by the whole time the
        // sweep was stopped.
        lastFrameTime = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is centred on the view, so it is rebuilt whenever the size changes; until
        // then there is no shader and the sweep is not drawn.
        sweepPaint.setShader(new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.TRANSPARENT, Color.parseColor("#803d9ffb")}, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the outer ring is not clipped; rings sit at one, two and
        // three thirds of this radius.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (!searching || sweepPaint.getShader() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // E.g. a frame 16 ms after the last adds 2.88 degrees.
        if (lastFrameTime != 0) {
            // One turn every two seconds.
            angle = (angle + (now - lastFrameTime) * 0.18f) % 360;
        }
        lastFrameTime = now;
        matrix.setRotate(angle, cx, cy);
        sweepPaint.getShader().setLocalMatrix(matrix);
        canvas.drawCircle(cx, cy, radius, sweepPaint);
        // Requests the next frame only while searching; the early return above ends the loop.
        postInvalidateOnAnimation();
    }
}
