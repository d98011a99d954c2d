// Stand-in for hellocharts' ColumnChartView: holds ColumnChartData and draws its columns (with the fork's selected-label colour).
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.List;

import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Draws each column's subcolumns side by side from the zero line and puts their labels above the
 * bars. A tap within half a column of a column's centre selects that whole column, darkens it and
 * bolds its bottom axis label. Unlike hellocharts, subcolumns are never stacked, and a selection
 * covers a column rather than a single subcolumn value.
 */
public class ColumnChartView extends AbstractChartView {
    private ColumnChartData data = new ColumnChartData(null);
    private int selectedColumn = -1;
    private int bottomAxesSelectColor;
    private boolean hasBottomAxesSelectColor;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColumnChartView(Context context) {
        super(context);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColumnChartData getColumnChartData() {
        return data;
    }

    public void setColumnChartData(ColumnChartData data) {
        this.data = data == null ? new ColumnChartData(null) : data;
        selectedColumn = -1;
        onDataChanged();
    }

    /** Colour of the bottom axis label under the selected column. */
    public void setBottomAxesSelecteColor(int color) {
        this.bottomAxesSelectColor = color;
        this.hasBottomAxesSelectColor = true;
        invalidate();
    }

    @Override
    protected AbstractChartData getChartData() {
        return data;
    }

    @Override
    protected void calculateDataViewport(Viewport out) {
        float min = 0, max = 0;
        for (Column c : data.getColumns()) {
            for (SubcolumnValue v : c.getValues()) {
                min = Math.min(min, v.getValue());
                max = Math.max(max, v.getValue());
            }
        }
        out.set(-0.5f, max, data.getColumns().size() - 0.5f, min);
    }

    private RectF bar(int columnIndex, int subIndex, int subCount, float value) {
        Rect r = computator.getContentRectMinusAllMargins();
        float center = computator.computeRawX(columnIndex);
        float width = computator.computeRawDistanceX(1) * data.getFillRatio();
        float subWidth = width / Math.max(1, subCount);
        float left = center - width / 2 + subIndex * subWidth;
        float base = Math.max(r.top, Math.min(r.bottom, computator.computeRawY(0)));
        float y = computator.computeRawY(value);
        return new RectF(left, Math.min(base, y), left + subWidth, Math.max(base, y));
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<Column> columns = data.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            if (c.isEmptyColumn()) {
                continue;
            }
            List<SubcolumnValue> values = c.getValues();
            for (int j = 0; j < values.size(); j++) {
                SubcolumnValue v = values.get(j);
                barPaint.setColor(i == selectedColumn ? v.getDarkenColor() : v.getColor());
                canvas.drawRect(bar(i, j, values.size(), v.getValue()), barPaint);
            }
        }
    }

    @Override
    protected void drawLabels(Canvas canvas) {
        Rect r = computator.getContentRectMinusAllMargins();
        // The label size is fixed at 12sp, ignoring the data's value label text size that
        // hellocharts uses.
        textPaint.setTextSize(sp(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        List<Column> columns = data.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            boolean show = c.hasLabels() || (c.hasLabelsOnlyForSelected() && i == selectedColumn);
            float x = computator.computeRawX(i);
            if (c.isEmptyColumn() || !show || x < r.left - 1 || x > r.right + 1) {
                continue;
            }
            List<SubcolumnValue> values = c.getValues();
            for (int j = 0; j < values.size(); j++) {
                SubcolumnValue v = values.get(j);
                String text = v.getLabel() != null ? v.getLabel() : format(v.getValue());
                if (text.length() == 0) {
                    continue;
                }
                RectF b = bar(i, j, values.size(), v.getValue());
                float w = textPaint.measureText(text) + dp(8);
                float h = fm.descent - fm.ascent + dp(4);
                RectF box = new RectF(b.centerX() - w / 2, b.top - dp(4) - h, b.centerX() + w / 2, b.top - dp(4));
                if (data.isValueLabelBackgroundEnabled()) {
                    // Without the automatic background a fixed colour is used instead of the
                    // data's value label background colour.
                    barPaint.setColor(data.isValueLabelBackgroundAuto() ? v.getDarkenColor() : 0xCC333333);
                    canvas.drawRect(box, barPaint);
                }
                textPaint.setColor(c.labelColor != 0 ? c.labelColor : data.getValueLabelTextColor());
                canvas.drawText(text, box.centerX(), box.top + dp(2) - fm.ascent, textPaint);
            }
        }
    }

    @Override
    protected boolean selectValueAt(float x, float y) {
        List<Column> columns = data.getColumns();
        float half = computator.computeRawDistanceX(0.5f);
        for (int i = 0; i < columns.size(); i++) {
            if (!columns.get(i).isEmptyColumn() && Math.abs(computator.computeRawX(i) - x) <= half) {
                selectedColumn = i;
                return true;
            }
        }
        selectedColumn = -1;
        return false;
    }

    @Override
    protected void clearSelection() {
        selectedColumn = -1;
    }

    @Override
    protected float getHighlightedXValue() {
        return selectedColumn < 0 ? Float.NaN : selectedColumn;
    }

    @Override
    protected int getHighlightedXColor(int normalColor) {
        return hasBottomAxesSelectColor ? bottomAxesSelectColor : normalColor;
    }
}
