/*
 * Collects settings in a builder; playOn then sets the pivot, builds the technique's animator,
 * applies duration, interpolator and repeats, and starts it. Its listener replays animators that
 * have no repeat count of their own and reports the end once. AnimationHandle only wraps the
 * started animator for checking and cancelling.
 */
package com.mvc.util.ani;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Plays a {@link Techniques} animation on a view: YoYo.with(t).duration(..).playOn(view) returns
 * a handle to stop it.
 */
public class YoYo {

    /** Called when the animation ends. */
    public interface AnimatorCallback {
        void call(Animator animator);
    }

    /** The running animation. */
    public static class AnimationHandle {
        private final Animator animator;

        AnimationHandle(Animator animator) {
            this.animator = animator;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        public void stop() {
            animator.cancel();
        }
    }

    public static YoYo with(Techniques techniques) {
        return new YoYo(techniques);
    }

    private final Techniques techniques;
    private long duration = 1000;
    private int repeat;
    /**
     * Float.MAX_VALUE marks an unset pivot, so playOn leaves the view's own pivot alone.
     */
    private float pivotX = Float.MAX_VALUE;
    private float pivotY = Float.MAX_VALUE;
    private Interpolator interpolator;
    private AnimatorCallback onEnd;

    private YoYo(Techniques techniques) {
        this.techniques = techniques;
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    public YoYo repeat(int times) {
        this.repeat = times;
        return this;
    }

    /** Float.MAX_VALUE keeps the view's own pivot. */
    public YoYo pivot(float x, float y) {
        this.pivotX = x;
        this.pivotY = y;
        return this;
    }

    public YoYo interpolate(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public YoYo onEnd(AnimatorCallback callback) {
        this.onEnd = callback;
        return this;
    }

    public AnimationHandle playOn(View target) {
        if (pivotX != Float.MAX_VALUE) {
            target.setPivotX(pivotX);
        }
        if (pivotY != Float.MAX_VALUE) {
            target.setPivotY(pivotY);
        }
        Animator animator = techniques.build(target);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // An AnimatorSet, which every Techniques constant returns, is not a ValueAnimator, so its
        // repeats fall to the listener below.
        if (repeat != 0 && animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(repeat);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;
            // Only non-ValueAnimator animators count replays here, and repeat(2) gives three
            // plays: the ends at 2 and 1 restart it, and the end at 0 reaches onEnd. A negative
            // count is never decremented, so the animator replays until it is stopped.
            private int remaining = animator instanceof ValueAnimator ? 0 : repeat;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling also fires onAnimationEnd, and this flag keeps that end from
                // restarting the animator, so stop() finishes in onEnd.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && remaining != 0) {
                    if (remaining > 0) {
                        remaining--;
                    }
                    animation.start();
                    return;
                }
                if (onEnd != null) {
                    onEnd.call(animation);
                }
            }
        });
        // The handle wraps this same animator, so stop() also cuts off pending replays.
        animator.start();
        return new AnimationHandle(animator);
    }
}
