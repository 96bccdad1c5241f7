/*
 * Callback for an animation update step, given the view being animated.
 */
package com.seldavio.cn.newrefresh;

import android.view.View;

public interface ViewPropertyAnimatorUpdateListener {
    void onAnimationUpdate(View view);

}
