// Stand-in for XCL-Charts (not served; the member names are those the project's old copy uses; LnData is the library's base of LineData): a line series: values, colour, dot style (setDotStyle), line paints (getPlotLine), dot label paint (getDotLabelPaint), labels shown (setLabelVisible), label options (getLabelOptions).
package org.xclcharts.chart;

import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class LnData {
    /** The line's paints and its dot. */
    public static class Line {
        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Dot dot = new Dot();

        /** The line paint. */
        public Paint getLinePaint() {
            return linePaint;
        }

        /** The dot on each point. */
        public Dot getPlotDot() {
            return dot;
        }
    }

    /** A dot on each point. */
    public static class Dot {
        float radius = 5f;

        /** Sets the dot radius. */
        public void setDotRadius(float radius) {
            this.radius = radius;
        }
    }

    /** How point labels are boxed. */
    public static class LabelOptions {
        XEnum.LabelBoxStyle boxStyle = XEnum.LabelBoxStyle.TEXT;

        /** Sets the label box style. */
        public void setLabelBoxStyle(XEnum.LabelBoxStyle style) {
            boxStyle = style;
        }
    }

    final String key;
    final List<Double> values;
    final int color;
    XEnum.DotStyle dotStyle = XEnum.DotStyle.DOT;
    boolean labelVisible;
    final Line line = new Line();
    final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final LabelOptions labelOptions = new LabelOptions();

    public LnData(String key, List<Double> values, int color) {
        this.key = key;
        this.values = values == null ? new ArrayList<Double>() : values;
        this.color = color;
        line.linePaint.setColor(color);
        line.linePaint.setStrokeWidth(3f);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(24f);
    }

    /** Sets the dot style. */
    public void setDotStyle(XEnum.DotStyle style) {
        dotStyle = style;
    }

    /** The line. */
    public Line getPlotLine() {
        return line;
    }

    /** The point label paint. */
    public Paint getDotLabelPaint() {
        return labelPaint;
    }

    /** Shows or hides the point labels. */
    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
    }

    /** The label options. */
    public LabelOptions getLabelOptions() {
        return labelOptions;
    }
}
