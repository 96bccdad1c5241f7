// Stand-in for the Baidu Map SDK (not served; native + service): SDK start-up; keeps the privacy consent and key, no map engine starts.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static String apiKey;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new com.baidu.mapapi.common.BaiduMapSDKException("privacy not agreed: call setAgreePrivacy(context, true) first");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
