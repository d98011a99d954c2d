// Stand-in for hellocharts' PointValue: one point of a line, with a label and the fork's text tag.
package lecho.lib.hellocharts.model;

public class PointValue {
    private float x;
    private float y;
    private String label;
    private String txtTag;

    public PointValue() {
    }

    public PointValue(float x, float y) {
        set(x, y);
    }

    public PointValue set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getLabel() {
        return label;
    }

    public PointValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getTxtTag() {
        return txtTag;
    }

    /** Text shown in the label of a point on the selected x value. */
    public PointValue setTxtTag(String txtTag) {
        this.txtTag = txtTag;
        return this;
    }
}
