// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): the base chart: drawing area (setChartRange), padding (setPadding), subtitle (addSubtitle), and render(canvas) to draw.
package org.xclcharts.renderer;

import android.graphics.Canvas;

public abstract class XChart {
    protected float width;
    protected float height;
    protected float padLeft, padTop, padRight, padBottom;
    protected String subtitle = "";

    /** Sets the chart's size in pixels. */
    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the padding around the plot area. */
    public void setPadding(float left, float top, float right, float bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    /** Sets the subtitle. */
    public void addSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    /** Draws the chart. */
    public abstract boolean render(Canvas canvas);
}
