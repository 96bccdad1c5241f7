// Stand-in for XCL-Charts (not served; the app's callers know only its minified names, so they are kept): a line chart: categories along the bottom, a value axis with range and step,
// horizontal grid lines, the series as lines with dots and labels, and horizontal mark lines.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.XChart;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends XChart {
    /** The value axis: range T/U, step W, paints b (labels) and d (axis line), label formatter G; the other calls are display switches (kept). */
    public static class DataAxis {
        double max = 100, min = 0, step = 10, detailStep = 1;
        final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        IFormatterTextCallBack formatter;
        boolean switchQ, switchR, switchG, switchH, switchR2;

        DataAxis() {
            labelPaint.setColor(Color.DKGRAY);
            labelPaint.setTextSize(24f);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            axisPaint.setColor(Color.GRAY);
        }

        public void q() { switchQ = true; }
        public void r() { switchR = true; }
        public void g() { switchG = true; }
        public void h() { switchH = true; }
        public void R() { switchR2 = true; }
        public void T(double max) { this.max = max; }
        public void U(double min) { this.min = min; }
        public void W(double step) { this.step = step; }
        public void X(double detailStep) { this.detailStep = detailStep; }
        public Paint b() { return labelPaint; }
        public Paint d() { return axisPaint; }
        public void G(IFormatterTextCallBack formatter) { this.formatter = formatter; }
    }

    /** The category axis: paints a (tick marks), b (labels), d (axis line), line style D; t/s are display switches (kept). */
    public static class CategoryAxis {
        final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        XEnum.AxisLineStyle lineStyle = XEnum.AxisLineStyle.NONE;
        boolean switchT, switchS;

        CategoryAxis() {
            labelPaint.setColor(Color.DKGRAY);
            labelPaint.setTextSize(24f);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            axisPaint.setColor(Color.GRAY);
        }

        public Paint a() { return tickPaint; }
        public Paint b() { return labelPaint; }
        public Paint d() { return axisPaint; }
        public void D(XEnum.AxisLineStyle style) { lineStyle = style; }
        public void t() { switchT = true; }
        public void s() { switchS = true; }
    }

    /** The grid: x() shows the horizontal lines, t() their style, b() their paint. */
    public static class Grid {
        boolean horizontal;
        XEnum.LineStyle style = XEnum.LineStyle.SOLID;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public void x() { horizontal = true; }
        public void t(XEnum.LineStyle style) { this.style = style; }
        public Paint b() { return paint; }
    }

    /** The title: b() is its paint. */
    public static class Title {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Paint b() { return paint; }
    }

    /** A display setting with one number (kept). */
    public static class Setting {
        int value;

        public void h(int value) { this.value = value; }
    }

    private List<LineData> series = new ArrayList<>();
    private List<CustomLineData> markLines = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private List<?> anchors = new ArrayList<>();
    private final DataAxis dataAxis = new DataAxis();
    private final CategoryAxis categoryAxis = new CategoryAxis();
    private final Grid grid = new Grid();
    private final Title titleBox = new Title();
    private final Setting setting = new Setting();
    private IFormatterDoubleCallBack itemLabelFormatter;
    private boolean flagJ2 = true, flagK1 = true, flagP0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart() {
        titleBox.paint.setTextSize(32f);
        titleBox.paint.setColor(Color.BLACK);
    }

    /** Sets the series. */
    public void i2(List<LineData> data) { series = data == null ? new ArrayList<LineData>() : data; }

    /** Sets the mark lines. */
    public void a2(List<CustomLineData> lines) { markLines = lines == null ? new ArrayList<CustomLineData>() : lines; }

    /** Sets the anchor points (kept). */
    public void Z1(List<?> anchorPoints) { anchors = anchorPoints == null ? new ArrayList<>() : anchorPoints; }

    /** Sets the categories. */
    public void h2(List<String> labels) { categories = labels == null ? new ArrayList<String>() : labels; }

    public DataAxis y1() { return dataAxis; }

    public CategoryAxis t1() { return categoryAxis; }

    public Grid I() { return grid; }

    public Title L() { return titleBox; }

    public Setting v1() { return setting; }

    /** Sets the point label formatter. */
    public void N1(IFormatterDoubleCallBack formatter) { itemLabelFormatter = formatter; }

    /** Display switches (kept). */
    public void j2(boolean value) { flagJ2 = value; }

    public void p0() { flagP0 = true; }

    public void K1(boolean value) { flagK1 = value; }

    private float yOf(double v, float top, float bottom) {
        double range = dataAxis.max - dataAxis.min;
        if (range <= 0) {
            return bottom;
        }
        return (float) (bottom - (v - dataAxis.min) / range * (bottom - top));
    }

    private float xOf(int i, int n, float left, float right) {
        return n <= 1 ? (left + right) / 2 : left + i * (right - left) / (n - 1);
    }

    @Override
    public boolean a(Canvas canvas) {
        float left = padLeft, top = padTop, right = width - padRight, bottom = height - padBottom;
        if (right <= left || bottom <= top) {
            return false;
        }
        if (title.length() > 0) {
            canvas.drawText(title, left, Math.max(titleBox.paint.getTextSize(), top - 8), titleBox.paint);
        }
        if (dataAxis.step > 0) {
            for (double v = dataAxis.min; v <= dataAxis.max + 1e-9; v += dataAxis.step) {
                float y = yOf(v, top, bottom);
                if (grid.horizontal) {
                    canvas.drawLine(left, y, right, y, grid.paint);
                }
                String text = String.valueOf(v);
                if (dataAxis.formatter != null) {
                    text = dataAxis.formatter.a(text);
                }
                canvas.drawText(text, left - 6, y + dataAxis.labelPaint.getTextSize() / 3, dataAxis.labelPaint);
            }
        }
        canvas.drawLine(left, top, left, bottom, dataAxis.axisPaint);
        canvas.drawLine(left, bottom, right, bottom, categoryAxis.axisPaint);
        int n = categories.size();
        for (int i = 0; i < n; i++) {
            canvas.drawText(categories.get(i), xOf(i, n, left, right), bottom + categoryAxis.labelPaint.getTextSize() + 6, categoryAxis.labelPaint);
        }
        for (CustomLineData mark : markLines) {
            paint.setColor(mark.color);
            paint.setStrokeWidth(mark.lineWidth);
            float y = yOf(mark.value, top, bottom);
            canvas.drawLine(left, y, right, y, paint);
        }
        for (LineData line : series) {
            int count = line.values.size();
            int slots = Math.max(count, n);
            float px = 0, py = 0;
            for (int i = 0; i < count; i++) {
                Double v = line.values.get(i);
                if (v == null) {
                    continue;
                }
                float x = xOf(i, slots, left, right), y = yOf(v, top, bottom);
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, line.line.linePaint);
                }
                if (line.dotStyle != XEnum.DotStyle.HIDE) {
                    paint.setColor(line.color);
                    paint.setStyle(line.dotStyle == XEnum.DotStyle.RING ? Paint.Style.STROKE : Paint.Style.FILL);
                    paint.setStrokeWidth(2f);
                    canvas.drawCircle(x, y, line.line.dot.radius, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                if (line.labelVisible) {
                    String text = itemLabelFormatter != null ? itemLabelFormatter.a(v) : String.valueOf(v);
                    canvas.drawText(text, x, y - line.line.dot.radius - 6, line.labelPaint);
                }
                px = x;
                py = y;
            }
        }
        return true;
    }
}
