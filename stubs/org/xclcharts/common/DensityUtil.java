// Stand-in for XCL-Charts (not served; the app's callers know only its minified names, so they are kept): density helper: a(context, dp) gives pixels.
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
