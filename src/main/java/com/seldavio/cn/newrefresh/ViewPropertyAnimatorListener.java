/*
 * Callbacks for an animation's start, end and cancellation, each given the animated view.
 */
package com.seldavio.cn.newrefresh;

import android.view.View;

public interface ViewPropertyAnimatorListener {
    void onAnimationStart(View view);
    void onAnimationEnd(View view);
    void onAnimationCancel(View view);

}
