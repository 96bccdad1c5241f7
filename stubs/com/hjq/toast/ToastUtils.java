// Stand-in for the hjq Toast library (not served): holds the application and hands out one reusable Toast.
package com.hjq.toast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static Toast toast;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    @SuppressLint("ShowToast")
    public static Toast getToast() {
        if (toast == null) {
            if (application == null) {
                throw new IllegalStateException("ToastUtils.init(application) was not called");
            }
            toast = Toast.makeText(application, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }
}
