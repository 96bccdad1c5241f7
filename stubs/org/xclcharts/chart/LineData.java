// Stand-in for XCL-Charts (not served; the app's callers know only its minified names, so they are kept): a line series.
package org.xclcharts.chart;

import java.util.List;

public class LineData extends LnData {
    public LineData(String key, List<Double> values, int color) {
        super(key, values, color);
    }
}
