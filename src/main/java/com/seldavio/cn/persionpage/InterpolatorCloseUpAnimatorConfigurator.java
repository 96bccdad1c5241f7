/*
 * Sets the one interpolator given at construction on each animator passed to configure. That
 * single Interpolator instance is shared by every animator it configures.
 */
package com.seldavio.cn.persionpage;

import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

public class InterpolatorCloseUpAnimatorConfigurator implements CloseUpAnimatorConfigurator {

    private final Interpolator mInterpolator;

    public InterpolatorCloseUpAnimatorConfigurator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public void configure(ObjectAnimator animator) {
        animator.setInterpolator(mInterpolator);
    }

}
