// Stand-in for XCL-Charts (not served; the app's callers know only its minified names, so they are kept): the base chart: drawing area (f0), padding (h0), title (c), and a(canvas) to draw.
package org.xclcharts.renderer;

import android.graphics.Canvas;

public abstract class XChart {
    protected float width;
    protected float height;
    protected float padLeft, padTop, padRight, padBottom;
    protected String title = "";

    /** Sets the chart's size in pixels. */
    public void f0(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the padding around the plot area. */
    public void h0(float left, float top, float right, float bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    /** Sets the title. */
    public void c(String title) {
        this.title = title == null ? "" : title;
    }

    /** Draws the chart. */
    public abstract boolean a(Canvas canvas);
}
