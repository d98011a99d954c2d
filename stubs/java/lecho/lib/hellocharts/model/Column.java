// Stand-in for hellocharts' Column (with the fork's empty-column flag and label colour).
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class Column {
    private List<SubcolumnValue> values = new ArrayList<>();
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean emptyColumn;
    /** Colour of this column's value labels; 0 means the chart data's label colour. */
    public int labelColor;

    public Column() {
    }

    public Column(List<SubcolumnValue> values) {
        setValues(values);
    }

    public List<SubcolumnValue> getValues() {
        return values;
    }

    public Column setValues(List<SubcolumnValue> values) {
        this.values = values == null ? new ArrayList<SubcolumnValue>() : values;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Column setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Column setHasLabelsOnlyForSelected(boolean only) {
        this.hasLabelsOnlyForSelected = only;
        return this;
    }

    public boolean isEmptyColumn() {
        return emptyColumn;
    }

    /** An empty column keeps its slot on the x axis but draws nothing. */
    public Column setEmptyColumn(boolean emptyColumn) {
        this.emptyColumn = emptyColumn;
        return this;
    }
}
