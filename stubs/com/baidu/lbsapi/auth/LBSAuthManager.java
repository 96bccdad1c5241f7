// Stand-in for the Baidu Map SDK (not served; native + service): the map key check; with no key server it reports that the check could not be made.
package com.baidu.lbsapi.auth;

import android.content.Context;

import java.util.Hashtable;

public class LBSAuthManager {
    public static final int CODE_NETWORK_FAILED = -11;
    private static LBSAuthManager instance;

    private LBSAuthManager() {
    }

    public static synchronized LBSAuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new LBSAuthManager();
        }
        return instance;
    }

    public int authenticate(boolean isTest, String product, Hashtable<String, String> params, LBSAuthManagerListener listener) {
        if (listener != null) {
            listener.onAuthResult(CODE_NETWORK_FAILED, "key check not available");
        }
        return CODE_NETWORK_FAILED;
    }

    public String getPublicKey(Context context) {
        return "";
    }
}
