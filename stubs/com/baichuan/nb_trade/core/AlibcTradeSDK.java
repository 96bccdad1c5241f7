// Stand-in for the Alibaba Baichuan trade SDK (not served; shopping service): no trade service here: init() reports that start-up failed.
package com.baichuan.nb_trade.core;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public class AlibcTradeSDK {
    public enum InitStrategy {
        BEFORE_CALL_API, AFTER_CALL_API
    }

    public static void init(Application application, Map<String, Object> params, AlibcTradeInitCallback callback, InitStrategy strategy) {
        if (callback != null) {
            callback.onFailure(-1, "trade SDK not available in this build");
        }
    }
}
