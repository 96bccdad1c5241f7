/*
 * A WebView that reports its scroll offsets to a single registered listener each time the
 * framework calls computeScroll. Registering again replaces the previous listener, and passing
 * null stops the reports.
 */
package com.mvc.newrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 在computeScroll时回调滚动位置的WebView
 */
public class SailaWebView extends WebView {
    private OnScrollListenerSaila mOnScrollListener = null;

    public SailaWebView(Context context) {
        super(context);
    }

    public SailaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void doWebScrollSaila(OnScrollListenerSaila onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    @Override
    public void computeScroll() {
        // The base call runs first, so getScrollX and getScrollY already include this frame's
        // scroll step.
        super.computeScroll();
        if (mOnScrollListener != null) {
            mOnScrollListener.onWebScroll(this, getScrollX(), getScrollY());
        }
    }

    public interface OnScrollListenerSaila {
        public void onWebScroll(WebView webView, int scrollX, int scrollY);
    }

}
