// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): density helper: dip2px(context, dp) gives pixels.
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
