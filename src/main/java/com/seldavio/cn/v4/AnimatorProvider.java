/*
 * Supplies an empty ValueAnimatorCompat and clears a view's interpolator.
 */
package com.seldavio.cn.v4;

import android.view.View;

interface AnimatorProvider
{
    ValueAnimatorCompat emptyValueAnimator();

    void clearInterpolator(View view);
}
