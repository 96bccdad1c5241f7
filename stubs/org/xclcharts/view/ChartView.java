// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): a view that draws the charts its subclass binds.
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.renderer.XChart;

import java.util.List;

public abstract class ChartView extends View {
    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract List<XChart> bindChart();

    /** Draws the bound charts; a subclass may draw its own way. */
    public void render(Canvas canvas) {
        List<XChart> charts = bindChart();
        if (charts != null) {
            for (XChart chart : charts) {
                chart.render(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }
}
