// Stand-in for Umeng Share (not served): collects the share content; share() reports (onError) that nothing was shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * Unlike Umeng, no onStart is called and nothing is shared; with no callback set, the call
     * does nothing at all.
     */
    public void share() {
        if (callback != null) {
            callback.onError(platform, new UnsupportedOperationException(UMShareAPI.NOT_AVAILABLE));
        }
    }
}
