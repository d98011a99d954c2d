// Stand-in for hellocharts' common chart View: viewports, interaction switches, axes drawing, touch.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Lays out the content area from the room the axis labels need, then draws the grid, the clipped
 * data, the axis labels and the value labels in that order. A drag past the touch slop scrolls the
 * viewport, and a tap selects a value. In this stub the zoom switch and zoom type are only stored
 * and no gesture ever zooms, and a drag stops as soon as the finger lifts. Hellocharts, by
 * contrast, zooms by pinch and double tap and flings the viewport after a drag.
 */
public abstract class AbstractChartView extends View {
    protected ChartComputator computator = new ChartComputator();
    private boolean interactive = true;
    private boolean zoomEnabled = true;
    private ZoomType zoomType = ZoomType.HORIZONTAL;
    private boolean valueSelectionEnabled;
    private boolean valueTouchEnabled = true;
    private boolean viewportCalculationEnabled = true;
    private boolean containerScrollEnabled;
    private ContainerScrollType containerScrollType = ContainerScrollType.HORIZONTAL;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean scrolling;

    public AbstractChartView(Context context) {
        this(context, null, 0);
    }

    public AbstractChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(1));
    }

    protected abstract AbstractChartData getChartData();

    /** Writes the value range that holds all data into out. */
    protected abstract void calculateDataViewport(Viewport out);

    /** Draws the data, clipped to the content area. */
    protected abstract void drawData(Canvas canvas);

    /** Draws value labels over everything else. */
    protected abstract void drawLabels(Canvas canvas);

    /** Selects the value under a tap; false when nothing is there. */
    protected abstract boolean selectValueAt(float x, float y);

    protected abstract void clearSelection();

    /** X value whose axis label is highlighted; NaN for none. */
    protected float getHighlightedXValue() {
        return Float.NaN;
    }

    protected int getHighlightedXColor(int normalColor) {
        return normalColor;
    }

    public ChartComputator getChartComputator() {
        return computator;
    }

    public Viewport getMaximumViewport() {
        return computator.getMaximumViewport();
    }

    public void setMaximumViewport(Viewport v) {
        computator.setMaxViewport(v);
        invalidate();
    }

    public Viewport getCurrentViewport() {
        return computator.getCurrentViewport();
    }

    public void setCurrentViewport(Viewport v) {
        computator.setCurrentViewport(v);
        invalidate();
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        this.viewportCalculationEnabled = enabled;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomType(ZoomType zoomType) {
        this.zoomType = zoomType;
    }

    public ZoomType getZoomType() {
        return zoomType;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        this.valueSelectionEnabled = enabled;
    }

    public void setValueTouchEnabled(boolean enabled) {
        this.valueTouchEnabled = enabled;
    }

    /** Lets the parent scroll in the given direction once the chart cannot scroll further. */
    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
        this.containerScrollEnabled = enabled;
        this.containerScrollType = type;
    }

    /** Called by subclasses when new data is set. */
    protected void onDataChanged() {
        if (viewportCalculationEnabled) {
            Viewport v = new Viewport();
            calculateDataViewport(v);
            computator.setMaxViewport(v);
            computator.setCurrentViewport(v);
        }
        invalidate();
    }

    protected float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    protected float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    protected static String format(float v) {
        return v % 1 == 0 ? String.valueOf((int) v) : String.valueOf(v);
    }

    protected static String[] lines(String text) {
        return text.replace("\r", "").split("\n");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AbstractChartData data = getChartData();
        Axis ax = data == null ? null : data.getAxisXBottom();
        Axis ay = data == null ? null : data.getAxisYLeft();
        int left = getPaddingLeft() + (int) sideMargin(ay, false);
        int right = getWidth() - getPaddingRight() - (int) dp(10);
        int top = getPaddingTop() + (int) dp(10);
        int bottom = getHeight() - getPaddingBottom() - (int) sideMargin(ax, true);
        computator.setContentRect(left, top, right, bottom);
        Rect r = computator.getContentRectMinusAllMargins();
        if (r.width() <= 0 || r.height() <= 0) {
            return;
        }
        drawGrid(canvas, ax, ay);
        canvas.save();
        canvas.clipRect(r);
        drawData(canvas);
        canvas.restore();
        drawAxisLabels(canvas, ax, true);
        drawAxisLabels(canvas, ay, false);
        drawLabels(canvas);
    }

    /**
     * This always uses the default typeface, whereas hellocharts applies the typeface set on the
     * axis.
     */
    private void setAxisPaint(Axis axis) {
        axisPaint.setTextSize(sp(axis.getTextSize()));
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setFakeBoldText(false);
        axisPaint.setTypeface(Typeface.DEFAULT);
    }

    private float lineHeight() {
        Paint.FontMetrics fm = axisPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Room the axis labels (and name) take outside the content area. */
    private float sideMargin(Axis axis, boolean isX) {
        if (axis == null) {
            return dp(4);
        }
        setAxisPaint(axis);
        float lineH = lineHeight();
        float pad = dp(4);
        float room = 0;
        if (!axis.isInside()) {
            float maxW = 0;
            int maxLines = 1;
            for (AxisValue v : valuesOf(axis, isX)) {
                String[] ls = lines(labelOf(v));
                maxLines = Math.max(maxLines, ls.length);
                for (String l : ls) {
                    maxW = Math.max(maxW, axisPaint.measureText(l));
                }
            }
            if (isX) {
                double a = Math.toRadians(axis.getLabelAngle());
                room = (float) (Math.abs(maxW * Math.sin(a)) + maxLines * lineH * Math.abs(Math.cos(a))) + 2 * pad;
            } else {
                char[] zeros = new char[axis.getMaxLabelChars()];
                java.util.Arrays.fill(zeros, '0');
                room = Math.max(maxW, axisPaint.measureText(new String(zeros))) + 2 * pad;
            }
        }
        if (hasName(axis)) {
            room += lineH + pad;
        }
        return Math.max(room, pad);
    }

    private static boolean hasName(Axis axis) {
        return axis.isDrawNames() && axis.getName() != null && axis.getName().length() > 0;
    }

    private static String labelOf(AxisValue v) {
        return v.getLabel() != null ? v.getLabel() : format(v.getValue());
    }

    /** The axis values, or evenly spread generated ones for an empty auto-generated axis. */
    private List<AxisValue> valuesOf(Axis axis, boolean isX) {
        if (!axis.getValues().isEmpty() || !axis.isAutoGenerated()) {
            return axis.getValues();
        }
        Viewport vp = computator.getCurrentViewport();
        float from = isX ? vp.left : vp.bottom;
        float to = isX ? vp.right : vp.top;
        List<AxisValue> generated = new ArrayList<>();
        if (to > from) {
            for (int i = 0; i <= 4; i++) {
                float v = from + (to - from) * i / 4f;
                generated.add(new AxisValue(v).setLabel(format(Math.round(v * 100) / 100f)));
            }
        }
        return generated;
    }

    private void drawGrid(Canvas canvas, Axis ax, Axis ay) {
        Rect r = computator.getContentRectMinusAllMargins();
        Viewport vp = computator.getCurrentViewport();
        if (ax != null) {
            // Grid and separation lines take the axis text colour at a fixed low alpha, whereas
            // hellocharts draws them in the axis's own line colour.
            gridPaint.setColor((ax.getTextColor() & 0x00FFFFFF) | 0x44000000);
            if (ax.hasLines()) {
                float validTop = Math.max(ax.validTop, vp.validTop);
                if (ax.validTop > 0 && vp.validTop > 0) {
                    validTop = Math.min(ax.validTop, vp.validTop);
                }
                float topY = validTop > 0 ? Math.max(r.top, computator.computeRawY(validTop)) : r.top;
                for (AxisValue v : valuesOf(ax, true)) {
                    float x = computator.computeRawX(v.getValue());
                    if (x >= r.left - 1 && x <= r.right + 1) {
                        canvas.drawLine(x, r.bottom, x, topY, gridPaint);
                    }
                }
            }
            if (ax.hasSeparationLine()) {
                canvas.drawLine(r.left, r.bottom, r.right, r.bottom, gridPaint);
            }
        }
        if (ay != null) {
            gridPaint.setColor((ay.getTextColor() & 0x00FFFFFF) | 0x44000000);
            if (ay.hasLines()) {
                for (AxisValue v : valuesOf(ay, false)) {
                    float y = computator.computeRawY(v.getValue());
                    if (y >= r.top - 1 && y <= r.bottom + 1) {
                        canvas.drawLine(r.left, y, r.right, y, gridPaint);
                    }
                }
            }
            if (ay.hasSeparationLine()) {
                canvas.drawLine(r.left, r.top, r.left, r.bottom, gridPaint);
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, Axis axis, boolean isX) {
        if (axis == null) {
            return;
        }
        Rect r = computator.getContentRectMinusAllMargins();
        setAxisPaint(axis);
        Paint.FontMetrics fm = axisPaint.getFontMetrics();
        float lineH = fm.descent - fm.ascent;
        float pad = dp(4);
        float highlighted = isX ? getHighlightedXValue() : Float.NaN;
        int angle = isX ? axis.getLabelAngle() : 0;
        for (AxisValue v : valuesOf(axis, isX)) {
            String[] ls = lines(labelOf(v));
            boolean selected = v.getValue() == highlighted;
            axisPaint.setColor(selected ? getHighlightedXColor(axis.getTextColor()) : axis.getTextColor());
            axisPaint.setFakeBoldText(selected);
            if (isX) {
                float x = computator.computeRawX(v.getValue());
                if (x < r.left - 1 || x > r.right + 1) {
                    continue;
                }
                float y = axis.isInside() ? r.bottom - pad - (ls.length - 1) * lineH - fm.descent : r.bottom + pad - fm.ascent;
                if (angle != 0) {
                    canvas.save();
                    canvas.rotate(angle, x, y);
                    axisPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                } else {
                    axisPaint.setTextAlign(Paint.Align.CENTER);
                }
                for (int i = 0; i < ls.length; i++) {
                    canvas.drawText(ls[i], x, y + i * lineH, axisPaint);
                }
                if (angle != 0) {
                    canvas.restore();
                }
            } else {
                float y = computator.computeRawY(v.getValue());
                if (y < r.top - 1 || y > r.bottom + 1) {
                    continue;
                }
                float baseline = axis.isInside() ? y - pad - fm.descent : y + lineH / 2 - fm.descent;
                axisPaint.setTextAlign(axis.isInside() ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float x = axis.isInside() ? r.left + pad : r.left - pad;
                for (int i = 0; i < ls.length; i++) {
                    canvas.drawText(ls[i], x, baseline - (ls.length - 1 - i) * lineH, axisPaint);
                }
            }
        }
        if (hasName(axis)) {
            axisPaint.setColor(axis.getTextColor());
            axisPaint.setFakeBoldText(false);
            axisPaint.setTextAlign(Paint.Align.CENTER);
            if (isX) {
                canvas.drawText(axis.getName(), r.centerX(), getHeight() - getPaddingBottom() - fm.descent, axisPaint);
            } else {
                float x = getPaddingLeft() - fm.ascent;
                canvas.save();
                canvas.rotate(-90, x, r.centerY());
                canvas.drawText(axis.getName(), x, r.centerY(), axisPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                scrolling = false;
                if (containerScrollEnabled) {
                    disallowParentIntercept(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    scrolling = true;
                }
                if (scrolling) {
                    boolean moved = scrollBy(x - lastX, y - lastY);
                    if (containerScrollEnabled && !moved) {
                        boolean alongContainer = containerScrollType == ContainerScrollType.HORIZONTAL
                                ? Math.abs(x - lastX) >= Math.abs(y - lastY) : Math.abs(y - lastY) >= Math.abs(x - lastX);
                        if (alongContainer) {
                            disallowParentIntercept(false);
                        }
                    }
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Selection happens only when the finger is released. With selection disabled it
                // is cleared again straight away, and this stub has no hook that reports the
                // touched value, unlike the value touch listener in hellocharts.
                if (!scrolling && valueTouchEnabled) {
                    selectValueAt(x, y);
                    if (!valueSelectionEnabled) {
                        clearSelection();
                    }
                    invalidate();
                    performClick();
                }
                scrolling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrolling = false;
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** Moves the current viewport by a finger movement in pixels; false when it could not move. */
    private boolean scrollBy(float dxPixels, float dyPixels) {
        Viewport cur = computator.getCurrentViewport();
        Viewport next = new Viewport(cur);
        float dx = computator.computeValueDistanceX(dxPixels);
        float dy = computator.computeValueDistanceY(dyPixels);
        next.set(cur.left - dx, cur.top + dy, cur.right - dx, cur.bottom + dy);
        float oldLeft = cur.left;
        float oldBottom = cur.bottom;
        computator.setCurrentViewport(next);
        boolean moved = cur.left != oldLeft || cur.bottom != oldBottom;
        if (moved) {
            invalidate();
        }
        return moved;
    }
}
