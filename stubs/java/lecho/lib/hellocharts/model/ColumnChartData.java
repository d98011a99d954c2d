// Stand-in for hellocharts' ColumnChartData: the columns and axes of a column chart.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class ColumnChartData extends AbstractChartData {
    private List<Column> columns = new ArrayList<>();
    private float fillRatio = 0.75f;
    private boolean valueLabelBackgroundAuto = true;
    private boolean valueLabelBackgroundEnabled = true;

    public ColumnChartData(List<Column> columns) {
        this.columns = columns == null ? new ArrayList<Column>() : columns;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public float getFillRatio() {
        return fillRatio;
    }

    /** Share (0..1) of each x unit that a column fills. */
    public ColumnChartData setFillRatio(float fillRatio) {
        this.fillRatio = Math.max(0f, Math.min(1f, fillRatio));
        return this;
    }

    public boolean isValueLabelBackgroundAuto() {
        return valueLabelBackgroundAuto;
    }

    public ColumnChartData setValueLabelBackgroundAuto(boolean auto) {
        this.valueLabelBackgroundAuto = auto;
        return this;
    }

    public boolean isValueLabelBackgroundEnabled() {
        return valueLabelBackgroundEnabled;
    }

    public ColumnChartData setValueLabelBackgroundEnabled(boolean enabled) {
        this.valueLabelBackgroundEnabled = enabled;
        return this;
    }
}
