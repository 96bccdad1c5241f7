/*
 * Animator listener whose start, end, cancel and repeat callbacks all do nothing, so attaching it
 * changes no behavior.
 */
package com.lorvinix.viewmodel

import android.animation.Animator

class ArticleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
