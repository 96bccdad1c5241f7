// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): a line series.
package org.xclcharts.chart;

import java.util.List;

public class LineData extends LnData {
    public LineData(String key, List<Double> values, int color) {
        super(key, values, color);
    }
}
