// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): a line chart: categories along the bottom, a value axis with range and step,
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

/**
 * The axes' show and hide switches and the other display switches are only stored, and render
 * always draws the axis lines and value labels, whereas XCL-Charts honours those switches.
 */
public class LineChart extends XChart {
    /** The value axis: range setAxisMax/setAxisMin, step setAxisSteps, paints getTickLabelPaint (labels) and getTickMarksPaint (drawn as the axis line), label formatter setLabelFormatter; the other calls are display switches (kept). */
    public static class DataAxis {
        double max = 100, min = 0, step = 10, detailStep = 1;
        final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        IFormatterTextCallBack formatter;
        boolean shown, axisLabelsShown, axisLineHidden, tickMarksHidden, firstTickHidden;

        DataAxis() {
            labelPaint.setColor(Color.DKGRAY);
            labelPaint.setTextSize(24f);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            tickMarksPaint.setColor(Color.GRAY);
        }

        public void show() { shown = true; }
        public void showAxisLabels() { axisLabelsShown = true; }
        public void hideAxisLine() { axisLineHidden = true; }
        public void hideTickMarks() { tickMarksHidden = true; }
        public void hideFirstTick() { firstTickHidden = true; }
        public void setAxisMax(double max) { this.max = max; }
        public void setAxisMin(double min) { this.min = min; }
        public void setAxisSteps(double step) { this.step = step; }
        public void setDetailModeSteps(double detailStep) { this.detailStep = detailStep; }
        public Paint getTickLabelPaint() { return labelPaint; }
        public Paint getTickMarksPaint() { return tickMarksPaint; }
        public void setLabelFormatter(IFormatterTextCallBack formatter) { this.formatter = formatter; }
    }

    /** The category axis: paints getAxisPaint, getTickLabelPaint (labels), getTickMarksPaint (drawn as the axis line), line style setAxisLineStyle; showTickMarks/showAxisLine are display switches (kept). */
    public static class CategoryAxis {
        final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        XEnum.AxisLineStyle lineStyle = XEnum.AxisLineStyle.NONE;
        boolean tickMarksShown, axisLineShown;

        CategoryAxis() {
            labelPaint.setColor(Color.DKGRAY);
            labelPaint.setTextSize(24f);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            tickMarksPaint.setColor(Color.GRAY);
        }

        public Paint getAxisPaint() { return axisPaint; }
        public Paint getTickLabelPaint() { return labelPaint; }
        public Paint getTickMarksPaint() { return tickMarksPaint; }
        public void setAxisLineStyle(XEnum.AxisLineStyle style) { lineStyle = style; }
        public void showTickMarks() { tickMarksShown = true; }
        public void showAxisLine() { axisLineShown = true; }
    }

    /** The grid: showHorizontalLines() shows the horizontal lines, setHorizontalLineStyle() their style, getHorizontalLinePaint() their paint. */
    public static class Grid {
        boolean horizontal;
        XEnum.LineStyle style = XEnum.LineStyle.SOLID;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public void showHorizontalLines() { horizontal = true; }
        /**
         * The style is only stored, and render draws every grid line solid with the plain paint,
         * unlike XCL-Charts, which draws dashed or dotted grid lines when asked.
         */
        public void setHorizontalLineStyle(XEnum.LineStyle style) { this.style = style; }
        public Paint getHorizontalLinePaint() { return paint; }
    }

    /** The plot title: getSubtitlePaint() is the subtitle's paint. */
    public static class Title {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Paint getSubtitlePaint() { return paint; }
    }

    /** The clip extension: setExtRight() takes one number (kept). */
    public static class Setting {
        int value;

        public void setExtRight(int value) { this.value = value; }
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
    private boolean lineAxisIntersectVisible = true, axesClosed = true, dyLineShown;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart() {
        titleBox.paint.setTextSize(32f);
        titleBox.paint.setColor(Color.BLACK);
    }

    /** Sets the series. */
    public void setDataSource(List<LineData> data) { series = data == null ? new ArrayList<LineData>() : data; }

    /** Sets the mark lines. */
    public void setCustomLines(List<CustomLineData> lines) { markLines = lines == null ? new ArrayList<CustomLineData>() : lines; }

    /** Sets the anchor points (kept). */
    public void setAnchorDataPoint(List<?> anchorPoints) { anchors = anchorPoints == null ? new ArrayList<>() : anchorPoints; }

    /** Sets the categories. */
    public void setCategories(List<String> labels) { categories = labels == null ? new ArrayList<String>() : labels; }

    public DataAxis getDataAxis() { return dataAxis; }

    public CategoryAxis getCategoryAxis() { return categoryAxis; }

    public Grid getPlotGrid() { return grid; }

    public Title getPlotTitle() { return titleBox; }

    public Setting getClipExt() { return setting; }

    /** Sets the point label formatter. */
    public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) { itemLabelFormatter = formatter; }

    /** Display switches (kept). */
    public void setLineAxisIntersectVisible(boolean value) { lineAxisIntersectVisible = value; }

    public void showDyLine() { dyLineShown = true; }

    public void setAxesClosed(boolean value) { axesClosed = value; }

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
    public boolean render(Canvas canvas) {
        float left = padLeft, top = padTop, right = width - padRight, bottom = height - padBottom;
        if (right <= left || bottom <= top) {
            return false;
        }
        if (subtitle.length() > 0) {
            canvas.drawText(subtitle, left, Math.max(titleBox.paint.getTextSize(), top - 8), titleBox.paint);
        }
        if (dataAxis.step > 0) {
            for (double v = dataAxis.min; v <= dataAxis.max + 1e-9; v += dataAxis.step) {
                float y = yOf(v, top, bottom);
                if (grid.horizontal) {
                    canvas.drawLine(left, y, right, y, grid.paint);
                }
                String text = String.valueOf(v);
                if (dataAxis.formatter != null) {
                    text = dataAxis.formatter.textFormatter(text);
                }
                canvas.drawText(text, left - 6, y + dataAxis.labelPaint.getTextSize() / 3, dataAxis.labelPaint);
            }
        }
        canvas.drawLine(left, top, left, bottom, dataAxis.tickMarksPaint);
        canvas.drawLine(left, bottom, right, bottom, categoryAxis.tickMarksPaint);
        int n = categories.size();
        for (int i = 0; i < n; i++) {
            canvas.drawText(categories.get(i), xOf(i, n, left, right), bottom + categoryAxis.labelPaint.getTextSize() + 6, categoryAxis.labelPaint);
        }
        // Only the line is drawn for a mark, and its label text is never painted here, whereas
        // XCL-Charts draws the label of a custom line beside it.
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
                    String text = itemLabelFormatter != null ? itemLabelFormatter.doubleFormatter(v) : String.valueOf(v);
                    canvas.drawText(text, x, y - line.line.dot.radius - 6, line.labelPaint);
                }
                px = x;
                py = y;
            }
        }
        return true;
    }
}
