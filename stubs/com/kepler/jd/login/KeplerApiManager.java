// Stand-in for the JD Kepler SDK (not served; shopping service): no JD service here: asyncInitSdk() reports that start-up failed.
package com.kepler.jd.login;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {
    public static void asyncInitSdk(Application application, String appKey, String keySecret, AsyncInitListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
