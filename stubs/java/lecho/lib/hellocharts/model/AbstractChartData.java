// Stand-in for hellocharts' common chart data: the two axes the app sets and the value label colour.
package lecho.lib.hellocharts.model;

public abstract class AbstractChartData {
    private Axis axisXBottom;
    private Axis axisYLeft;
    private int valueLabelTextColor = 0xFFFFFFFF;

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisXBottom(Axis axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public void setAxisYLeft(Axis axisYLeft) {
        this.axisYLeft = axisYLeft;
    }

    public int getValueLabelTextColor() {
        return valueLabelTextColor;
    }

    public void setValueLabelsTextColor(int color) {
        this.valueLabelTextColor = color;
    }
}
