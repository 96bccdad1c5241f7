// Stand-in for Umeng Share (not served): no share service is available, so no platform counts as installed
// and every sign-in reports (onError) that it did not happen.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final String NOT_AVAILABLE = "微博服务不可用";
    /** read by the served common SDK (9.3 and later), which shows a toast for a share SDK class without it */
    static boolean isZyb;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notDone(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notDone(platform, listener);
    }

    private static void notDone(SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, 0, new UnsupportedOperationException(NOT_AVAILABLE));
        }
    }
}
