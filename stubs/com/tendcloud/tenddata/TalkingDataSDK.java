// Stand-in for the TalkingData analytics SDK (not served; analytics service): events and page views are written to the log only; nothing is sent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataStandIn";
    private static TalkingDataSDKConfig config;
    private static boolean started;

    public static void setConfig(TalkingDataSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void initSDK(Context context, String appId, String channelId, String custom) {
    }

    public static void startA(Context context) {
        started = true;
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, ?> params) {
        if (started) {
            Log.d(TAG, "event " + eventId + " " + value + " " + params);
        }
    }

    public static void onPageBegin(Context context, String pageName) {
        if (started) {
            Log.d(TAG, "page begin " + pageName);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (started) {
            Log.d(TAG, "page end " + pageName);
        }
    }
}
