/*
 * Reports whether the device has a permanent menu key; the NewApi lint check is suppressed here.
 */
package com.seldavio.cn.v4;

import android.annotation.SuppressLint;
import android.view.ViewConfiguration;

@SuppressLint("NewApi")
class ViewConfigurationCompatICS
{
    static boolean hasPermanentMenuKey(ViewConfiguration config)
    {
        return config.hasPermanentMenuKey();
    }
}
