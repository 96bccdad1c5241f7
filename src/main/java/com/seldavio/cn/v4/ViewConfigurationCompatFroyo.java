/*
 * Reads the scaled paging touch slop, in pixels, from a ViewConfiguration.
 */
package com.seldavio.cn.v4;

import android.view.ViewConfiguration;

class ViewConfigurationCompatFroyo
{
    public static int getScaledPagingTouchSlop(ViewConfiguration config)
    {
        return config.getScaledPagingTouchSlop();
    }
}
