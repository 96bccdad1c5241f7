/*
 * Touch handling works in two stages. onInterceptTouchEvent watches each gesture and claims it
 * once a drag should move the layout rather than its children; onTouchEvent then turns each move
 * into a scrollTo by the finger's delta. Lifting the finger with enough speed starts an
 * OverScroller fling, which computeScroll advances frame by frame through the same scrollTo. Every
 * position therefore passes through one clamp and one listener call. onMeasure grows full-height
 * children by maxScrollY so the content still fills the view once the header has scrolled away.
 */
package com.mvc.persionpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A page with a header over scrolling content (a ViewPager of lists): a vertical drag first
 * scrolls the whole layout, up to setMaxScrollY (the header's height less what stays pinned), and
 * only then the content. The content's own scroll is asked through the
 * {@link CanScrollVerticallyDelegate}; each change of this layout's scroll is reported to the
 * {@link OnScrollChangedListener} as (y, oldY, maxY).
 */
public class ScrollableLayout extends FrameLayout {

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnScrollChangedListener onScrollChangedListener;
    /**
     * Starts at 0, so the layout does not scroll until setMaxScrollY is called; onMeasure reads it
     * when it runs.
     */
    private int maxScrollY;
    /**
     * Gesture start, used only for the touch-slop test.
     */
    private float downY;
    /**
     * Last y already applied, so each move scrolls by its own delta.
     */
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollVerticallyDelegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setMaxScrollY(int maxScrollY) {
        // Negative values become 0. If the view is already scrolled past the new limit, it is
        // pulled back, and the listener hears about it.
        this.maxScrollY = Math.max(0, maxScrollY);
        if (getScrollY() > this.maxScrollY) {
            scrollTo(0, this.maxScrollY);
        }
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is as tall as the layout plus the part that scrolls away.
        int height = MeasureSpec.getSize(heightMeasureSpec) + maxScrollY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only MATCH_PARENT children are remeasured. For example, a layout 1000 px tall with
            // maxScrollY 300 gives them a height of 1300.
            if (child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int oldY = getScrollY();
        // x is ignored and y is clamped. With maxScrollY 300, y 350 becomes 300 and -20 becomes 0.
        // The listener fires only when the clamped value actually changes.
        int newY = Math.max(0, Math.min(y, maxScrollY));
        super.scrollTo(0, newY);
        if (newY != oldY && onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(newY, oldY, maxScrollY);
        }
    }

    private boolean contentCanScrollUp() {
        return canScrollVerticallyDelegate != null && canScrollVerticallyDelegate.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // A new touch stops a running fling, so the finger catches the moving layout.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so the slop is crossed by the
                // total travel.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    // Finger up: the layout scrolls until the header is gone; finger down: only
                    // once the content is back at its top.
                    if ((up && getScrollY() < maxScrollY) || (!up && getScrollY() > 0 && !contentCanScrollUp())) {
                        // Resetting lastY here keeps the first delta from including the slop
                        // distance already travelled.
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger moving up gives a positive delta, which raises scrollY toward maxScrollY;
                // the int cast drops fractions of a pixel.
                int delta = (int) (lastY - ev.getY());
                lastY = ev.getY();
                scrollTo(0, getScrollY() + delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                // Velocity is in pixels per second, capped at maxFling. It is negated because an
                // upward flick has negative Y velocity but must increase scrollY.
                int velocity = (int) -velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFling) {
                    // The fling's Y range is 0 to maxScrollY, matching scrollTo's clamp.
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScrollY);
                    postInvalidateOnAnimation();
                }
                // The tracker is released per gesture; the next event obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw. While the fling is active, it applies the scroller's position and
        // requests another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
