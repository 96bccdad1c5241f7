// Stand-in for OPPO/HeyTap push (not served; push service): no push service here: register() answers with an error code (the device is not supported).
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static final int NOT_SUPPORTED = -2;
    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (resultService != null) {
            resultService.onRegister(NOT_SUPPORTED, "push service not available", context == null ? null : context.getPackageName(), null);
        }
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(NOT_SUPPORTED, null, null);
        }
    }
}
