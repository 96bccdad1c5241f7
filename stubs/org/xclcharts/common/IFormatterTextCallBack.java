// Stand-in for XCL-Charts (not served; the app's callers know only its minified names, so they are kept): formats an axis label.
package org.xclcharts.common;

public interface IFormatterTextCallBack {
    String a(String value);
}
