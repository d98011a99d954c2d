// Stand-in for hellocharts' Line, with the fork's gradient colours and selected-label backgrounds.
package lecho.lib.hellocharts.model;

import android.graphics.Bitmap;
import android.graphics.PathEffect;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.computator.ChartComputator;

public class Line {
    private List<PointValue> values = new ArrayList<>();
    private int color = 0xFF33B5E5;
    private int pointRadius = 6;
    private int strokeWidth = 3;
    private int areaTransparency = 64;
    private boolean hasLines = true;
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean cubic;
    private boolean filled;
    private PathEffect pathEffect;
    private boolean gradual;
    private boolean gradualFill;
    private boolean usingDefaultColor = true;
    private int selectedLabelDirection;
    private Bitmap selectedLableBackgroud;
    private int selectedLableBackgroudColor;
    /** Level picked by the caller; subclasses choose their gradient colours by it. */
    protected int gradualColorLevel;

    public Line(List<PointValue> values) {
        if (values != null) {
            this.values = values;
        }
    }

    public List<PointValue> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public boolean isCubic() {
        return cubic;
    }

    public Line setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Line setHasLabelsOnlyForSelected(boolean only) {
        this.hasLabelsOnlyForSelected = only;
        return this;
    }

    public boolean isFilled() {
        return filled;
    }

    public Line setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    /** Point radius in dp; 0 draws no points. */
    public Line setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public int getAreaTransparency() {
        return areaTransparency;
    }

    /** Alpha (0..255) of the filled area. */
    public Line setAreaTransparency(int areaTransparency) {
        this.areaTransparency = areaTransparency;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** Line width in dp. */
    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public Line setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
        return this;
    }

    public boolean isGradual() {
        return gradual;
    }

    /** Strokes the line with the vertical gradient of getGradualColorList. */
    public Line setGradual(boolean gradual) {
        this.gradual = gradual;
        return this;
    }

    public boolean isGradualFill() {
        return gradualFill;
    }

    /** Fills the area with the vertical gradient of getGradualColorList. */
    public Line setGradualFill(boolean gradualFill) {
        this.gradualFill = gradualFill;
        return this;
    }

    public int getGradualColorLevel() {
        return gradualColorLevel;
    }

    public Line setGradualColorLevel(int level) {
        this.gradualColorLevel = level;
        return this;
    }

    public boolean isUsingDefaultColor() {
        return usingDefaultColor;
    }

    /** True: points and label text take the line colour; false: getColorForValue. */
    public Line setUsingDefaultColor(boolean usingDefaultColor) {
        this.usingDefaultColor = usingDefaultColor;
        return this;
    }

    public int getSelectedLabelDirection() {
        return selectedLabelDirection;
    }

    /** 0 puts the selected label above its point, 1 below. */
    public Line setSelectedLabelDirection(int direction) {
        this.selectedLabelDirection = direction;
        return this;
    }

    public Line setSelectedLableBackgroud(Bitmap bitmap) {
        this.selectedLableBackgroud = bitmap;
        return this;
    }

    public int getSelectedLableBackgroudColor() {
        return selectedLableBackgroudColor;
    }

    /** Background colour of the selected label when no bitmap is given; 0 means the default. */
    public Line setSelectedLableBackgroudColor(int color) {
        this.selectedLableBackgroudColor = color;
        return this;
    }

    /** Background of the selected label for a value; the bitmap set on the line by default. */
    public Bitmap getSelectedLableBackgroudForValue(int value) {
        return selectedLableBackgroud;
    }

    /** Gradient colours from the bottom of the chart to the top; null for none. */
    public int[] getGradualColorList() {
        return null;
    }

    /** Relative positions (0 bottom .. 1 top) of the gradient colours; null spreads them evenly. */
    public float[] getGradualPosition(ChartComputator computator) {
        return null;
    }

    /** Colour of the points and label text of a value when not using the line colour. */
    public int getColorForValue(float value) {
        return color;
    }
}
