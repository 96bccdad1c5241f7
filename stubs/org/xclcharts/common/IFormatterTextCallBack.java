// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): formats an axis label.
package org.xclcharts.common;

public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
