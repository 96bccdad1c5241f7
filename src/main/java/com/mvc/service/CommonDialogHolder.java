/*
 * Holds one process-wide instance that forwards Info objects to a single registered
 * CommonDialogListener. getInstance checks for the instance, locks on the class and checks again
 * before creating it; setListener replaces the listener, and dispatch drops the Info when no
 * listener is set.
 */
package com.mvc.service;

import com.mvc.info.Info;

public class CommonDialogHolder {
    private static CommonDialogHolder instance;
    private static CommonDialogListener listener;

    private CommonDialogHolder() {

    }

    public static CommonDialogHolder getInstance() {
        if (instance == null) {
            synchronized (CommonDialogHolder.class) {
                if (instance == null) {
                    instance = new CommonDialogHolder();
                }
            }
        }
        return instance;
    }

    public void setListener(CommonDialogListener listener) {
        CommonDialogHolder.listener = listener;
    }

    public void dispatch(Info info) {
        // Reads the field once, so the null check and the call both use the same listener even if
        // setListener runs in between.
        CommonDialogListener current = listener;
        if (current != null) {
            current.showInfo(info);
        }
    }

}
