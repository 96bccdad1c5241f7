/*
 * Hook that adjusts the settings of a given ObjectAnimator.
 */
package com.seldavio.cn.persionpage;

import android.animation.ObjectAnimator;

public interface CloseUpAnimatorConfigurator {

    void configure(ObjectAnimator animator);

}
