package com.lorvinix.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.Display;

import java.lang.reflect.Method;

public class FontScaleUtil {

    /**
     * Forces fontScale to 1.0 so the system font size does not scale text. On M and above the
     * density is also reset to getDisplayDensity() when it is available, and the configuration is
     * always updated. Below
     * M it is updated only when the scale differs.
     */
    public static Resources applyFontScale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (resources.getConfiguration().fontScale != 1.0f) {
                String log = "000 fontScale ="+resources.getConfiguration().fontScale;
                configuration.fontScale = 1.0f;
            }
            // 使用初始屏幕密度
            int density = getDisplayDensity();
            if (density > 0) {
                configuration.densityDpi = density;
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            if (resources.getConfiguration().fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * 通用获取原始屏幕densityDpi方法
     */
    public static int getDisplayDensity() {
        try {
            Class<?> windowManagerGlobalClazz = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = windowManagerGlobalClazz.getMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            Object windowManagerService = getWindowManagerServiceMethod.invoke(windowManagerGlobalClazz);
            Method getInitialDisplayDensityMethod = windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensityMethod.setAccessible(true);
            return (int) getInitialDisplayDensityMethod.invoke(windowManagerService, Display.DEFAULT_DISPLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
