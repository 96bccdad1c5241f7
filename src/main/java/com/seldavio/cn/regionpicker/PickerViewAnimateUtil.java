/*
 * Maps a picker's gravity to its slide animation resource. Only Gravity.BOTTOM has in and out
 * animations; any other position returns INVALID, which is -1.
 */
package com.seldavio.cn.regionpicker;

import android.view.Gravity;

import com.zenvabex.app.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int position, boolean isInAnimation) {
        /*Absolute position mode: only bottom has an animation
         * */
        switch (position) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                return INVALID;
        }
    }
}
