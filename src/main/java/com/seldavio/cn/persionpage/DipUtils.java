/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel.
 */
package com.seldavio.cn.persionpage;

import android.content.Context;
import android.content.res.Resources;

class DipUtils {

    private DipUtils() { }

    static int dipToPx(Context context, int dip) {
        Resources r = context.getResources();
        float scale = r.getDisplayMetrics().density;
        // E.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, cast to 5.
        return (int)(dip * scale + 0.5f); // +.5f为了四舍五入
    }
}
