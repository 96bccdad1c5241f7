// Stand-in for the Pangle/CSJ ad SDK (not served; native + ad service): what the app lets the ad SDK use.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }
}
