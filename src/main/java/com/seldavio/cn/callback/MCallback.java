/*
 * Callback that takes a type code, TYPE_BACK or TYPE_START, and a string.
 */
package com.seldavio.cn.callback;

public interface MCallback {
    public static final int TYPE_BACK  = 789;
    public static final int TYPE_START = 987;
    public void dialogCallback(int type, String str);
}
