/*
 * Returns the interpolator set on a view's ViewPropertyAnimator.
 */
package com.seldavio.cn.newrefresh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.View;
import android.view.animation.Interpolator;

@SuppressLint("NewApi")
@TargetApi(12)
class ViewPropertyAnimatorCompatJellybeanMr2 {
    public static Interpolator getInterpolator(View view) {
        // getInterpolator returns a TimeInterpolator, so this cast throws if a non-Interpolator
        // was set.
        return (Interpolator) view.animate().getInterpolator();
    }

}
