package com.lorvinix.util

import android.os.Build
import com.lorvinix.model.base.BaseOsModel

/**
 * Device facts for the screens that size themselves or set up notifications.
 */
object DeviceUtil {
    /** Screen width, height and density (ScreenHelper.createDisplayInfo, type 2). */
    @JvmStatic
    fun getOsModel(): BaseOsModel = ScreenHelper.getOsModel()

    /** Notification channels exist from Android 8 (API 26) on. */
    @JvmStatic
    fun shouldCreateChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
