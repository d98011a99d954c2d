// Stand-in for hellocharts' Viewport: the visible value range (top > bottom), plus the fork's validTop.
package lecho.lib.hellocharts.model;

public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;
    /** Highest value the vertical grid lines reach; 0 means no limit. */
    public float validTop;

    public Viewport() {
    }

    public Viewport(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }

    public Viewport(Viewport v) {
        set(v);
    }

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void set(Viewport v) {
        if (v == null) {
            set(0, 0, 0, 0);
            validTop = 0;
        } else {
            set(v.left, v.top, v.right, v.bottom);
            validTop = v.validTop;
        }
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return top - bottom;
    }
}
