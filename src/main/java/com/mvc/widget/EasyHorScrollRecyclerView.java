/*
 * Keeps a horizontally scrolling list working inside a scrolling parent by deciding, for each
 * gesture, whether the parent may intercept touches. Every event passes through
 * dispatchTouchEvent, which sets the parent's permission and then hands the event to the normal
 * RecyclerView handling.
 */
package com.mvc.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal RecyclerView inside a vertical list: once the user drags sideways, the parent may
 * no longer take the touch.
 */
public class EasyHorScrollRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public EasyHorScrollRecyclerView(Context context) {
        super(context);
    }

    public EasyHorScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // When the horizontal drift is larger than the vertical one, the parent is kept
                // out. For example, 30 px across and 10 px down keeps the touch here, while 5 px
                // across and 20 px down lets the parent scroll.
                getParent().requestDisallowInterceptTouchEvent(Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY));
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
