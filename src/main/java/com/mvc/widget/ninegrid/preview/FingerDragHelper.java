/*
 * Intercepts a single-finger vertical drag from its children, moves the first child with the
 * finger, and reports each offset to the listener. On release it either finishes the hosting
 * Activity or animates the child back to 0. Interception and touch handling share downY and the
 * dragging flag, and every new ACTION_DOWN resets both.
 */
package com.mvc.widget.ninegrid.preview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one preview picture and lets it be dragged up or down with one finger: the listener gets
 * each new offset (to fade the background); let go beyond a fifth of the height and the preview
 * closes, otherwise the picture returns.
 */
public class FingerDragHelper extends FrameLayout {

    /** The picture moved by translationY. */
    public interface OnAlphaChangeListener {
        void onAlphaChange(MotionEvent event, float translationY);
    }

    private final int touchSlop;
    private OnAlphaChangeListener listener;
    private float downY;
    private float translationY;
    private boolean dragging;

    public FingerDragHelper(Context context) {
        this(context, null);
    }

    public FingerDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one pointer counts, so a pinch on the picture never starts a drag. The
                // distance must exceed twice the touch slop, for example more than 32 px with a
                // slop of 16. Once dragging is true, interception takes over the rest of the
                // gesture.
                if (ev.getPointerCount() == 1 && Math.abs(ev.getRawY() - downY) > touchSlop * 2) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the ACTION_DOWN; returning true keeps the following
                // events coming here.
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the last ACTION_DOWN, so when interception begins the child jumps
                // to the full finger offset, slop included.
                translationY = ev.getRawY() - downY;
                move(ev, translationY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The limit is a fifth of this layout's height: at 1000 px, a release more than
                // 200 px away closes the screen. A context that is not an Activity always animates
                // back instead.
                if (Math.abs(translationY) > getHeight() / 5f && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    back(ev);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void move(MotionEvent ev, float y) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(y);
        }
        if (listener != null) {
            listener.onAlphaChange(ev, y);
        }
    }

    private void back(final MotionEvent ev) {
        // Animates from the released offset to 0 over 200 ms, passing each value through move so
        // the listener sees the picture settle. translationY is reset at once, so a later release
        // without movement does not reuse the old offset.
        ValueAnimator animator = ValueAnimator.ofFloat(translationY, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                move(ev, (Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        translationY = 0;
    }
}
