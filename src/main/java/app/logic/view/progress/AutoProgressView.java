/*
 * Draws a rounded track over the padded content area, then a second rounded rectangle whose length
 * along the chosen axis is the progress percentage of that area. The three setters each store a
 * value and call invalidate, and onDraw reads all of them on the next frame. The one Paint and
 * RectF are reused for both the track and the fill.
 */
package app.logic.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded bar filled to a percentage. Horizontal (0) fills from the left, vertical (1) from the
 * bottom. The unfilled track uses the rate background colour; the fill is green, turning orange at
 * 80% and red at 90%.
 */
public class AutoProgressView extends View {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int orientation = HORIZONTAL;
    private int rateBackgroundColor = Color.parseColor("#e4f6eb");

    public AutoProgressView(Context context) {
        super(context);
    }

    public AutoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clamped to 0..100.
     */
    public void setProgress(int progress) {
        // Keeps the fill rectangle inside the track: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * "#rrggbb"; an unparsable value keeps the current colour.
     */
    public void setRateBackgroundColor(String color) {
        try {
            rateBackgroundColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // Returns before invalidate, so a bad colour string causes no redraw.
            return;
        }
        invalidate();
    }

    public void setOrientation(int orientation) {
        // onDraw only tests for VERTICAL, so any other value, not just HORIZONTAL, is drawn as a
        // horizontal bar.
        this.orientation = orientation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A content area of zero or less, as before layout or when padding exceeds the size, draws
        // nothing at all.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the shorter side makes both ends of the track semicircles, and the fill uses the
        // same radius so its ends match.
        float radius = Math.min(w, h) / 2f;

        paint.setColor(rateBackgroundColor);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // At zero only the track is drawn.
        if (progress <= 0) {
            return;
        }
        // The thresholds are checked from the top down, so 95 is red, 85 orange and 79 green.
        paint.setColor(progress >= 90 ? Color.parseColor("#ff4646")
                : progress >= 80 ? Color.parseColor("#ffa726") : Color.parseColor("#37c26b"));
        if (orientation == VERTICAL) {
            // Keeps the bottom edge and moves the top down: with h = 100 and progress 30, the top
            // is at top + 70, so the lower 30 pixels are filled.
            rect.set(left, top + h * (100 - progress) / 100f, left + w, top + h);
        } else {
            // Keeps the left edge and moves the right: with w = 200 and progress 45, the right
            // edge is at left + 90.
            rect.set(left, top, left + w * progress / 100f, top + h);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
