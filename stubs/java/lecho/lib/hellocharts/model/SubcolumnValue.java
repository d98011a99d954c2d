// Stand-in for hellocharts' SubcolumnValue (with the fork's darken colour, used for the selected column).
package lecho.lib.hellocharts.model;

public class SubcolumnValue {
    private float value;
    private int color = 0xFF33B5E5;
    private int darkenColor = 0xFF0099CC;
    private String label;

    public SubcolumnValue() {
    }

    public SubcolumnValue(float value) {
        this.value = value;
    }

    public SubcolumnValue(float value, int color) {
        this.value = value;
        setColor(color);
    }

    public float getValue() {
        return value;
    }

    public SubcolumnValue setValue(float value) {
        this.value = value;
        return this;
    }

    /** Moves the value to the target at once (this chart does not animate). */
    public SubcolumnValue setTarget(float target) {
        this.value = target;
        return this;
    }

    public int getColor() {
        return color;
    }

    public SubcolumnValue setColor(int color) {
        this.color = color;
        return this;
    }

    public int getDarkenColor() {
        return darkenColor;
    }

    public SubcolumnValue setDarkenColor(int darkenColor) {
        this.darkenColor = darkenColor;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public SubcolumnValue setLabel(String label) {
        this.label = label;
        return this;
    }
}
