// Stand-in for Umeng Share 4.x (not served): the share service, holding its configuration.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    /** Status and share code of a call the stand-in cannot make (no platform is installed). */
    public static final int NOT_AVAILABLE = -1;
    private String shareContent;
    private UMImage shareImage;

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    public void setShareMedia(UMImage image) {
        this.shareImage = image;
    }

    /** Sign-in: reports onError, as no platform is installed. */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException(NOT_AVAILABLE, "not available"), platform);
    }

    /** The platform's user data: none, with status NOT_AVAILABLE. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(NOT_AVAILABLE, null);
    }

    /** Share: completes with code NOT_AVAILABLE (not 200, a success). */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, NOT_AVAILABLE, new com.umeng.socialize.bean.SocializeEntity());
    }
}
