// Stand-in for hellocharts' ChartComputator: maps chart values to pixels of the content area.
package lecho.lib.hellocharts.computator;

import android.graphics.Rect;

import lecho.lib.hellocharts.model.Viewport;

public class ChartComputator {
    protected Viewport currentViewport = new Viewport();
    protected Viewport maxViewport = new Viewport();
    /** Area the data is drawn in, inside the axis margins. */
    protected Rect contentRectMinusAllMargins = new Rect();
    /** When set, points move half an x unit right so that each sits in the middle of its slot. */
    protected boolean offsetRawX;

    public void setOffsetRawX(boolean offsetRawX) {
        this.offsetRawX = offsetRawX;
    }

    public float computeRawX(float valueX) {
        float scale = contentRectMinusAllMargins.width() / safe(currentViewport.width());
        float offset = offsetRawX ? 0.5f * scale : 0f;
        return contentRectMinusAllMargins.left + (valueX - currentViewport.left) * scale + offset;
    }

    public float computeRawY(float valueY) {
        float scale = contentRectMinusAllMargins.height() / safe(currentViewport.height());
        return contentRectMinusAllMargins.bottom - (valueY - currentViewport.bottom) * scale;
    }

    /** Pixel length of a distance along x, in value units. */
    public float computeRawDistanceX(float distance) {
        return distance * contentRectMinusAllMargins.width() / safe(currentViewport.width());
    }

    /** Value units of a pixel distance along x. */
    public float computeValueDistanceX(float pixels) {
        return pixels * safe(currentViewport.width()) / Math.max(1, contentRectMinusAllMargins.width());
    }

    public float computeValueDistanceY(float pixels) {
        return pixels * safe(currentViewport.height()) / Math.max(1, contentRectMinusAllMargins.height());
    }

    public int getChartHeight() {
        return contentRectMinusAllMargins.height();
    }

    public int getChartWidth() {
        return contentRectMinusAllMargins.width();
    }

    public Rect getContentRectMinusAllMargins() {
        return contentRectMinusAllMargins;
    }

    public void setContentRect(int left, int top, int right, int bottom) {
        contentRectMinusAllMargins.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    public Viewport getCurrentViewport() {
        return currentViewport;
    }

    /** Keeps the viewport inside the maximum one, moving it rather than shrinking where it can. */
    public void setCurrentViewport(Viewport v) {
        float w = Math.min(v.width(), maxViewport.width());
        float left = Math.max(maxViewport.left, Math.min(v.left, maxViewport.right - w));
        float h = Math.min(v.height(), maxViewport.height());
        float bottom = Math.max(maxViewport.bottom, Math.min(v.bottom, maxViewport.top - h));
        currentViewport.set(left, bottom + h, left + w, bottom);
        currentViewport.validTop = v.validTop;
    }

    public Viewport getMaximumViewport() {
        return maxViewport;
    }

    public void setMaxViewport(Viewport v) {
        maxViewport.set(v);
        setCurrentViewport(currentViewport);
    }

    private static float safe(float extent) {
        return extent == 0 ? 1f : extent;
    }
}
