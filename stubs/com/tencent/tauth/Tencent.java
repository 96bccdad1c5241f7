// Stand-in for the QQ Connect SDK (not served): QQ is not reachable, so sign-in and shares report (onError) that they did not happen.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    static final String NOT_AVAILABLE = "QQ Connect is not available in this build";
    private static boolean permissionGranted;
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notDone(listener);
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notDone(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notDone(listener);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** A session is valid once it holds an open id and an access token. */
    public boolean isSessionValid() {
        return token.getOpenId() != null && token.getAccessToken() != null;
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Reports that the request did not happen. */
    public static void notDone(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, NOT_AVAILABLE, null));
        }
    }
}
