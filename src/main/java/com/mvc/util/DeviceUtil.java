package com.mvc.util;

import android.os.Build;

/**
 * Device capability checks used at start-up.
 */
public class DeviceUtil {

    /** Notification channels exist, and must be created, from Android 8.0 (API 26) on. */
    public static boolean shouldCreateChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
