// Stand-in for the Baidu Map SDK (not served; native + service): a marker animation; with no map engine it ends at once after its duration, telling its listener.
package com.baidu.mapapi.animation;

import android.os.Handler;
import android.os.Looper;

public abstract class Animation {
    private long duration;
    private AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Called by Marker.startAnimation(). */
    public void run() {
        final AnimationListener l = listener;
        if (l == null) {
            return;
        }
        l.onAnimationStart();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            l.onAnimationEnd();
            return;
        }
        new Handler(looper).postDelayed(new Runnable() {
            @Override
            public void run() {
                l.onAnimationEnd();
            }
        }, duration);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
