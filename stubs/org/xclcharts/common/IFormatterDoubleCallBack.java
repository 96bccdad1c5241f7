// Stand-in for XCL-Charts (not served; the app's callers know only its minified names, so they are kept): formats a data point label.
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {
    String a(Double value);
}
