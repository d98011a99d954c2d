// Stand-in for Baidu's MapView: a plain View showing a coordinate grid around the centre; dragging pans it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showZoomControls = true;
    private boolean paused;
    private float lastX, lastY, downX, downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        this.showZoomControls = show;
        invalidate();
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    /**
     * Here this only makes the view ignore touches, and drawing goes on, whereas Baidu's onPause
     * pauses the map's rendering.
     */
    public void onPause() {
        paused = true;
    }

    /**
     * This stub only stops touch handling, while Baidu's onDestroy frees the map's resources.
     */
    public void onDestroy() {
        paused = true;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(0xFFF2EFE9);
        paint.setStrokeWidth(dp(1));
        paint.setColor(0xFFD8D3C8);
        float step = dp(48);
        for (float x = (w / 2f) % step; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = (h / 2f) % step; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }
        paint.setColor(0xFFE53935);
        canvas.drawCircle(w / 2f, h / 2f, dp(6), paint);
        LatLng c = map.getCenter();
        paint.setColor(0xFF555555);
        paint.setTextSize(dp(12));
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", c.latitude, c.longitude, map.getZoom()), dp(8), h - dp(8), paint);
        if (showZoomControls) {
            paint.setTextSize(dp(24));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("+", w - dp(60), h - dp(12), paint);
            canvas.drawText("-", w - dp(20), h - dp(12), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** Zoom step of a tap on the zoom controls at the bottom right: 1, -1, or 0 elsewhere. */
    private int zoomControlAt(float x, float y) {
        if (!showZoomControls || y < getHeight() - dp(40) || x < getWidth() - dp(80)) {
            return 0;
        }
        return x < getWidth() - dp(40) ? 1 : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paused) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                map.panBy(event.getX() - lastX, event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                int step = zoomControlAt(downX, downY);
                if (step != 0 && Math.abs(event.getX() - downX) < dp(8) && Math.abs(event.getY() - downY) < dp(8)) {
                    map.setMapStatus(step > 0 ? MapStatusUpdateFactory.zoomIn() : MapStatusUpdateFactory.zoomOut());
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        map.dispatchTouch(event);
        return true;
    }
}
