/*
 * Implements the QQ SDK's IUiListener by showing a short bottom toast through ToastUtil for each
 * outcome, and a warning also shows its code. It carries a sharing flag that callers set and read.
 * None of the callbacks change the flag; only setSharing does.
 */
package com.mvc.util;

import android.widget.Toast;

import com.lorvinix.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Default QQ share callback: toasts the outcome (success, failure, cancel, warning).
 */
public class ShareUiListener implements IUiListener {


    private boolean shareing = false;
    private Toast toast;


    private void showToast(String text){
        ToastUtil.getInstance().showShortToastBottom(text);
    }

    public ShareUiListener() {}


    @Override
    public void onError(UiError uiError) {
        showToast("分享失败");
    }

    @Override
    public void onCancel() {
        showToast("分享取消");
    }

    @Override
    public void onComplete(Object arg0) {
        showToast("分享成功");

    }
    @Override
    public void onWarning(int arg0) {
        showToast("分享Warning："+ arg0);
    }

    public boolean isSharing() {
        return shareing;
    }

    public void setSharing(boolean isSharing) {
        this.shareing = isSharing;
    }


}
