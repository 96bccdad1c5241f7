package com.mvc.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Receives the result of a QQ share started from an article; the outcome is only logged.
 */
public class TencentListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        Logger.debug("TencentListener", "share complete");
    }

    @Override
    public void onError(UiError e) {
        Logger.debug("TencentListener", "share error");
    }

    @Override
    public void onCancel() {
        Logger.debug("TencentListener", "share cancelled");
    }

    @Override
    public void onWarning(int code) {
        Logger.debug("TencentListener", "share warning " + code);
    }
}
