// Stand-in for the Pangle/CSJ ad SDK (not served; native + ad service): makes ad loaders that answer that no ad is available.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loaders ignore the context, slot and timeout and post only the failure callback to the main
 * thread.
 */
public class TTAdManager {
    public static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad: the ad service is not available in this build";

    public TTAdNative createAdNative(Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG));
                    }
                });
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, NO_AD_MSG);
                    }
                });
            }
        };
    }
}
