package com.mvc.service;

import com.mvc.info.Info;

/**
 * 抽离分享和打勋章弹框
 */
public interface CommonDialogListener {

    /**
     * 先显示分享面板，然后分享的时候再弹出勋章面板
     */
    void showInfo(Info info);

}
