// Stand-in for hellocharts' LineChartRenderer with the fork's selected x value, selection line and label bitmaps.
package lecho.lib.hellocharts.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import java.util.List;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class LineChartRenderer {
    /** Puts selected labels further away from their points. */
    public boolean offsetLabelY;
    private final LineChartView chart;
    private boolean showSelectedLine;
    private AxisValue selectXAxesValue;
    private Bitmap[] labelBitmaps;
    private int touchedLine = -1;
    private int touchedPoint = -1;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChartView chart) {
        this.chart = chart;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws a vertical line through the selected x value. */
    public void setShowSelectedLine(boolean show) {
        this.showSelectedLine = show;
        chart.invalidate();
    }

    /** Selects an x value: every line labels its point there with the point's text tag. */
    public void setSelectXAxesValue(AxisValue value) {
        this.selectXAxesValue = value;
        chart.invalidate();
    }

    /** Backgrounds of a touched point's label: [0] when above the point, [1] when below. */
    public void setLabelBimaps(Bitmap[] bitmaps) {
        this.labelBitmaps = bitmaps;
        chart.invalidate();
    }

    public float getSelectedX() {
        return selectXAxesValue == null ? Float.NaN : selectXAxesValue.getValue();
    }

    public void setTouched(int lineIndex, int pointIndex) {
        touchedLine = lineIndex;
        touchedPoint = pointIndex;
    }

    public void clearTouched() {
        setTouched(-1, -1);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, chart.getResources().getDisplayMetrics());
    }

    private Path path(Line line, ChartComputator comp) {
        Path path = new Path();
        float px = 0, py = 0;
        List<PointValue> values = line.getValues();
        for (int i = 0; i < values.size(); i++) {
            float x = comp.computeRawX(values.get(i).getX());
            float y = comp.computeRawY(values.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (line.isCubic()) {
                // Each cubic segment here takes both control points at the horizontal midpoint
                // between the two points. In hellocharts, a cubic line instead takes its curve
                // from the neighbouring points and a fixed smoothness factor, so curves drawn by
                // this stub can bend differently.
                float mx = (px + x) / 2;
                path.cubicTo(mx, py, mx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            px = x;
            py = y;
        }
        return path;
    }

    private int pointColor(Line line, PointValue p) {
        return line.isUsingDefaultColor() ? line.getColor() : line.getColorForValue(p.getY());
    }

    /** Draws fills, lines, points and the selection line. */
    public void draw(Canvas canvas) {
        ChartComputator comp = chart.getChartComputator();
        Rect r = comp.getContentRectMinusAllMargins();
        LineChartData data = chart.getLineChartData();
        for (Line line : data.getLines()) {
            List<PointValue> values = line.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path path = path(line, comp);
            Shader shader = null;
            int[] colors = line.getGradualColorList();
            if (colors != null && colors.length > 1 && (line.isGradual() || line.isGradualFill())) {
                float[] positions = line.getGradualPosition(comp);
                if (positions != null && positions.length != colors.length) {
                    positions = null;
                }
                shader = new LinearGradient(0, r.bottom, 0, r.top, colors, positions, Shader.TileMode.CLAMP);
            }
            if (line.isFilled()) {
                Path area = new Path(path);
                // The filled area is closed down to the bottom of the content area. In
                // hellocharts, the fill reaches the line's base value (0 by default), clamped to
                // the content area, so areas from this stub can be taller when the chart's bottom
                // lies below 0.
                area.lineTo(comp.computeRawX(values.get(values.size() - 1).getX()), r.bottom);
                area.lineTo(comp.computeRawX(values.get(0).getX()), r.bottom);
                area.close();
                fillPaint.setShader(line.isGradualFill() ? shader : null);
                fillPaint.setColor(line.getColor());
                fillPaint.setAlpha(line.getAreaTransparency());
                canvas.drawPath(area, fillPaint);
            }
            if (line.hasLines()) {
                strokePaint.setShader(line.isGradual() ? shader : null);
                strokePaint.setColor(line.getColor());
                strokePaint.setStrokeWidth(dp(line.getStrokeWidth()));
                strokePaint.setPathEffect(line.getPathEffect());
                canvas.drawPath(path, strokePaint);
            }
            if (line.getPointRadius() > 0) {
                for (PointValue p : values) {
                    pointPaint.setColor(pointColor(line, p));
                    canvas.drawCircle(comp.computeRawX(p.getX()), comp.computeRawY(p.getY()), dp(line.getPointRadius()), pointPaint);
                }
            }
        }
        float selX = getSelectedX();
        if (showSelectedLine && !Float.isNaN(selX)) {
            float x = comp.computeRawX(selX);
            strokePaint.setShader(null);
            strokePaint.setPathEffect(null);
            strokePaint.setStrokeWidth(dp(1));
            strokePaint.setColor(data.getAxisXBottom() != null ? data.getAxisXBottom().getTextColor() : 0xFF888888);
            canvas.drawLine(x, r.top, x, r.bottom, strokePaint);
        }
    }

    /** Draws the labels of the selected x value, of a touched point and of lines with labels. */
    public void drawLabels(Canvas canvas) {
        ChartComputator comp = chart.getChartComputator();
        Rect r = comp.getContentRectMinusAllMargins();
        LineChartData data = chart.getLineChartData();
        float selX = getSelectedX();
        List<Line> lines = data.getLines();
        for (int li = 0; li < lines.size(); li++) {
            Line line = lines.get(li);
            List<PointValue> values = line.getValues();
            for (int pi = 0; pi < values.size(); pi++) {
                PointValue p = values.get(pi);
                float x = comp.computeRawX(p.getX());
                float y = comp.computeRawY(p.getY());
                if (x < r.left - 1 || x > r.right + 1) {
                    continue;
                }
                boolean touched = li == touchedLine && pi == touchedPoint;
                int textColor = line.isUsingDefaultColor() ? data.getValueLabelTextColor() : line.getColorForValue(p.getY());
                if (p.getX() == selX) {
                    String text = first(p.getTxtTag(), p.getLabel(), p.getY());
                    pointPaint.setColor(pointColor(line, p));
                    canvas.drawCircle(x, y, dp(4), pointPaint);
                    drawLabel(canvas, text, x, y, line.getSelectedLabelDirection() == 0,
                            line.getSelectedLableBackgroudForValue((int) p.getY()), line.getSelectedLableBackgroudColor(), textColor);
                } else if (line.hasLabels() || (touched && line.hasLabelsOnlyForSelected())) {
                    String text = first(p.getLabel(), p.getTxtTag(), p.getY());
                    boolean above = line.getSelectedLabelDirection() == 0;
                    Bitmap bg = null;
                    if (touched && labelBitmaps != null && labelBitmaps.length > (above ? 0 : 1)) {
                        bg = labelBitmaps[above ? 0 : 1];
                    } else if (touched) {
                        bg = line.getSelectedLableBackgroudForValue((int) p.getY());
                    }
                    int bgColor = line.getSelectedLableBackgroudColor() != 0 ? line.getSelectedLableBackgroudColor() : line.getColor();
                    drawLabel(canvas, text, x, y, above, bg, bgColor, textColor);
                }
                if (touched) {
                    pointPaint.setColor(pointColor(line, p));
                    canvas.drawCircle(x, y, dp(line.getPointRadius() + 3), pointPaint);
                }
            }
        }
    }

    private static String first(String a, String b, float value) {
        if (a != null && a.length() > 0) {
            return a;
        }
        if (b != null && b.length() > 0) {
            return b;
        }
        return value % 1 == 0 ? String.valueOf((int) value) : String.valueOf(value);
    }

    private void drawLabel(Canvas canvas, String text, float x, float y, boolean above, Bitmap bg, int bgColor, int textColor) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, chart.getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineH = fm.descent - fm.ascent;
        String[] ls = text.replace("\r", "").split("\n");
        float textW = 0;
        for (String l : ls) {
            textW = Math.max(textW, textPaint.measureText(l));
        }
        float w = textW + dp(12);
        float h = ls.length * lineH + dp(8);
        float gap = dp(offsetLabelY ? 12 : 6);
        float top = above ? y - gap - h : y + gap;
        if (above && top < 0) {
            top = y + gap;
        } else if (!above && top + h > chart.getHeight()) {
            top = y - gap - h;
        }
        float left = Math.max(0, Math.min(x - w / 2, chart.getWidth() - w));
        RectF box = new RectF(left, top, left + w, top + h);
        if (bg != null) {
            canvas.drawBitmap(bg, null, box, bgPaint);
        } else {
            bgPaint.setColor(bgColor != 0 ? bgColor : 0xCC333333);
            canvas.drawRoundRect(box, dp(3), dp(3), bgPaint);
        }
        textPaint.setColor(textColor);
        for (int i = 0; i < ls.length; i++) {
            canvas.drawText(ls[i], box.centerX(), box.top + dp(4) - fm.ascent + i * lineH, textPaint);
        }
    }

    /** Line and point index of the point nearest a touch, or null when none is close. */
    public int[] findValue(float touchX, float touchY) {
        ChartComputator comp = chart.getChartComputator();
        Rect r = comp.getContentRectMinusAllMargins();
        float best = dp(24) * dp(24);
        int[] hit = null;
        List<Line> lines = chart.getLineChartData().getLines();
        for (int li = 0; li < lines.size(); li++) {
            List<PointValue> values = lines.get(li).getValues();
            for (int pi = 0; pi < values.size(); pi++) {
                float x = comp.computeRawX(values.get(pi).getX());
                float y = comp.computeRawY(values.get(pi).getY());
                if (x < r.left - 1 || x > r.right + 1) {
                    continue;
                }
                float d = (x - touchX) * (x - touchX) + (y - touchY) * (y - touchY);
                if (d <= best) {
                    best = d;
                    hit = new int[]{li, pi};
                }
            }
        }
        return hit;
    }
}
