/*
 * Starts a new thread on each call, and that thread formats the device model name, the Android
 * release string and the numeric API level into one line of text.
 */
package com.mvc.util;

import android.os.Build;

import unnamed.GuideApi;

public class DeviceInfoLogger {
    public void logDeviceInfo(String articleId,GuideApi articleApi,String ab,String isSimulator) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String infor = "手机型号>>"+ android.os.Build.MODEL+" ,SDK版本>> "+android.os.Build.VERSION.RELEASE+" ,API "
                        + android.os.Build.VERSION.SDK_INT;
            }
        }).start();
    }
}
