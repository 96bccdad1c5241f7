// Stand-in for Android_CN_OAID (repackaged as com.oaid, not served; device service): reads an Android system property (android.os.SystemProperties, by reflection).
package com.oaid;

public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
            return v == null ? defaultValue : v.toString();
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
