package com.mvc.view.RvDivider.y_divideritemdecoration;

import android.content.Context;

/**
 * dp to pixel conversion for the divider sizes.
 */
public class DpUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
