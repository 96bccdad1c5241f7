// Stand-in for the TalkingData analytics SDK (not served; analytics service): what the SDK may collect.
package com.tendcloud.tenddata;

/**
 * Flags are only stored here; the real SDK uses them to limit collection.
 */
public class TalkingDataSDKConfig {
    private boolean imeiAndMeid = true, mac = true, appList = true, location = true, wifi = true;

    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
        imeiAndMeid = enabled;
        return this;
    }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        mac = enabled;
        return this;
    }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
        appList = enabled;
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        location = enabled;
        return this;
    }

    public TalkingDataSDKConfig setWifiEnabled(boolean enabled) {
        wifi = enabled;
        return this;
    }
}
