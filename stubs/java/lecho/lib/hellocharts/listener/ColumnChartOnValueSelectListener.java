// Stand-in for hellocharts' column chart value-touch listener.
package lecho.lib.hellocharts.listener;

import lecho.lib.hellocharts.model.SubcolumnValue;

public interface ColumnChartOnValueSelectListener {
    void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value);

    void onValueDeselected();
}
