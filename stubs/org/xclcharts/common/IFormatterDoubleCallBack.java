// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): formats a data point label.
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
