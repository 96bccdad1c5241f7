package com.alletix.library.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push token and the platform (vendor) it belongs to, as the vendor client stored them on
 * registration.
 */
public class Push0Cache {

    public static final String PLATFORM_Oppo = "oppo";
    public static final String PLATFORM_Xiaomi = "xiaomi";
    public static final String PLATFORM_Huawei = "huawei";
    public static final String PLATFORM_Meizu = "meizu";
    public static final String PLATFORM_UMeng = "umeng";

    private static final String PREFS = "push0_cache";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PLATFORM = "platform";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).commit();
    }

    /** The token, or "" before a registration succeeded. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void delToken(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).commit();
    }

    public static void putPlatform(Context context, String platform) {
        prefs(context).edit().putString(KEY_PLATFORM, platform).commit();
    }

    /** The platform, or "" before a registration succeeded. */
    public static String getPlatform(Context context) {
        return prefs(context).getString(KEY_PLATFORM, "");
    }
}
