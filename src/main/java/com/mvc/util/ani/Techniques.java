/*
 * Each constant builds a fade-and-vertical-slide animator from the view's laid-out position, and
 * YoYo then sets its timing.
 */
package com.mvc.util.ani;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The view animations YoYo can play.
 */
public enum Techniques {

    /** Slides in from above its place. */
    SlideInDown {
        @Override
        Animator build(View target) {
            // Shifting up by top plus height puts the bottom at the parent's top: with top 200 and
            // height 100, the view starts at -300.
            float distance = target.getTop() + target.getHeight();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(target, "translationY", -distance, 0));
            return set;
        }
    },

    /** Slides up out of view. */
    SlideOutUp {
        @Override
        Animator build(View target) {
            // Shifting up by bottom, e.g. 300, ends with the view wholly above the parent's top.
            float distance = target.getBottom();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(target, "translationY", 0, -distance));
            return set;
        }
    };

    abstract Animator build(View target);
}
