/*
 * Web view that shares vertical drags with a scrolling parent. On touch down it claims the
 * gesture; during a move it hands the gesture to the parent when the page is at its top or bottom
 * and the drag goes further that way. allowIntercept is both this view's own intercept result and
 * the value passed to the parent.
 */
package com.mvc.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {

    private boolean allowIntercept = true;

    private Context context;

    PointF downP = new PointF();
    PointF curP = new PointF();

    public MyWebView(Context context) {
        super(context);
    }

    private boolean isAtBottom() {
        // At the bottom when the scaled content height minus the visible bottom edge is under one
        // pixel.
        return getContentHeight() * getScale() - (getHeight() + getScrollY()) < 1f;
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return allowIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                allowIntercept = true;
                curP.x = event.getX();
                curP.y = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                allowIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int count = event.getPointerCount();
                // Compares the last pointer's y with the y recorded at touch down, not with the
                // previous move. Mid-page, the flag keeps its earlier value.
                float curY = event.getY(count - 1);
                if (isAtBottom()) {
                    allowIntercept = false;
                }

                if (isAtBottom() && curP.y - curY < 0) {
                    allowIntercept = true;
                }

                if (isAtTop()) {
                    allowIntercept = false;
                }

                // At the top, dragging up keeps the gesture; dragging down 30 px gives -30 and
                // releases it to the parent. The top checks run last, so they win when the page
                // fits on screen.
                if (isAtTop() && curP.y - curY > 0) {
                    allowIntercept = true;
                }
                getParent().requestDisallowInterceptTouchEvent(allowIntercept);
                break;
        }
        return super.onTouchEvent(event);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
