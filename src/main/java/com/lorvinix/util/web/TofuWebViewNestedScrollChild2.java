/*
 * WebView that takes part in nested scrolling as a child, so an enclosing parent can take vertical
 * scroll distance before and after the page scrolls. The nested-scroll methods delegate to one
 * NestedScrollingChildHelper. onTouchEvent drives them for each gesture: it starts on ACTION_DOWN,
 * offers each move as a pre-scroll and then a scroll, and stops on ACTION_UP or ACTION_CANCEL.
 * lastMotionY and nestedYOffset carry state between the events of one gesture.
 */
package com.lorvinix.util.web;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TofuWebViewNestedScrollChild2 extends WebView implements NestedScrollingChild {

    /**
     * Out-parameters reused on every move. The helper writes the view's shift in the window into
     * scrollOffset and the parent's consumed distance into scrollConsumed; index 1 is the y axis.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private int lastMotionY;
    private NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Total y shift of the view during the current gesture. It is added to each event copy so the
     * WebView sees coordinates as if it had not moved.
     */
    private int nestedYOffset;

    public TofuWebViewNestedScrollChild2(Context context) {
        this(context, null);
    }

    public TofuWebViewNestedScrollChild2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public TofuWebViewNestedScrollChild2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    // ---------------------------------------------------------------
    // Nested Scroll Child Protocol
    // ---------------------------------------------------------------

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {

        boolean result = false;

        // Working on a copy means the offsets applied below never change the caller's event. The
        // copy is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        final int actionMasked = MotionEventCompat.getActionMasked(event);

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }

        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedYOffset);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(event);
                lastMotionY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // The value is positive when the finger moves up: going from 500 to 480 gives
                // deltaY 20.
                int deltaY = lastMotionY - eventY;
                int offset = 0;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    offset += scrollOffset[1];
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                result = super.onTouchEvent(event);
                // NestedScroll
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
                    offset += scrollOffset[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                    lastMotionY -= scrollOffset[1];
                }
                // This is measured against the view's new position. If the view moved up 20
                // (offset -20) with the finger at 480, lastMotionY becomes 500, so a finger held
                // still gives deltaY 0 on the next event.
                lastMotionY = eventY - offset;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                result = super.onTouchEvent(event);
                stopNestedScroll();
                break;
            // Other actions, such as a second pointer going down, skip the WebView and return
            // false.
            default:
                break;
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

}
