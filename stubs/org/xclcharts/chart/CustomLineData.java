// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): a horizontal mark line at a value.
package org.xclcharts.chart;

public class CustomLineData {
    final String label;
    final double value;
    final int color;
    final int lineWidth;

    public CustomLineData(String label, Double value, int color, int lineWidth) {
        this.label = label;
        this.value = value == null ? 0 : value;
        this.color = color;
        this.lineWidth = lineWidth;
    }
}
