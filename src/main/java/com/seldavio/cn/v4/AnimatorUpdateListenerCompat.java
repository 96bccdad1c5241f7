/*
 * Callback that receives the ValueAnimatorCompat whose value has updated.
 */
package com.seldavio.cn.v4;

public interface AnimatorUpdateListenerCompat
{
    public void onAnimationUpdate(ValueAnimatorCompat animator);
}
