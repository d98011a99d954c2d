// Stand-in for hellocharts' LineChartView: holds LineChartData and draws it through LineChartRenderer.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.renderer.LineChartRenderer;

public class LineChartView extends AbstractChartView {
    /**
     * The view starts with an empty LineChartData in this stub, unlike hellocharts, whose
     * constructors install generated dummy data.
     */
    private LineChartData data = new LineChartData();
    private final LineChartRenderer renderer = new LineChartRenderer(this);
    private LineChartOnValueSelectListener onValueTouchListener;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineChartData getLineChartData() {
        return data;
    }

    public void setLineChartData(LineChartData data) {
        // A null argument gives an empty LineChartData in this stub, unlike hellocharts, which
        // substitutes LineChartData.generateDummyData().
        this.data = data == null ? new LineChartData() : data;
        renderer.clearTouched();
        onDataChanged();
    }

    public LineChartRenderer getChartRenderer() {
        return renderer;
    }

    public void setOnValueTouchListener(LineChartOnValueSelectListener listener) {
        this.onValueTouchListener = listener;
    }

    @Override
    protected AbstractChartData getChartData() {
        return data;
    }

    @Override
    protected void calculateDataViewport(Viewport out) {
        boolean any = false;
        for (Line line : data.getLines()) {
            for (PointValue p : line.getValues()) {
                if (!any) {
                    out.set(p.getX(), p.getY(), p.getX(), p.getY());
                    any = true;
                } else {
                    out.set(Math.min(out.left, p.getX()), Math.max(out.top, p.getY()),
                            Math.max(out.right, p.getX()), Math.min(out.bottom, p.getY()));
                }
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        renderer.draw(canvas);
    }

    @Override
    protected void drawLabels(Canvas canvas) {
        renderer.drawLabels(canvas);
    }

    @Override
    protected boolean selectValueAt(float x, float y) {
        int[] hit = renderer.findValue(x, y);
        if (hit == null) {
            renderer.clearTouched();
            if (onValueTouchListener != null) {
                onValueTouchListener.onValueDeselected();
            }
            return false;
        }
        renderer.setTouched(hit[0], hit[1]);
        if (onValueTouchListener != null) {
            onValueTouchListener.onValueSelected(hit[0], hit[1], data.getLines().get(hit[0]).getValues().get(hit[1]));
        }
        return true;
    }

    @Override
    protected void clearSelection() {
        renderer.clearTouched();
    }

    @Override
    protected float getHighlightedXValue() {
        return renderer.getSelectedX();
    }
}
