package com.seldavio.cn.regionpicker;

/**
 * Listener to dismiss
 */
public interface OnDismissListener {
    /**
     * Event of dismiss
     *
     * @param o it's completed when be null, otherwise be any object
     */
    void onDismiss(Object o);
}
