// Stand-in for the Pangle/CSJ ad SDK (not served; native + ad service): SDK start-up; it starts (reports success) and its loaders answer that no ad is available.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static TTAdConfig config;
    private static boolean initSuccess;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(final Callback callback) {
        initSuccess = config != null;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initSuccess) {
                    callback.success();
                } else {
                    callback.fail(4000, "init() was not called");
                }
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
