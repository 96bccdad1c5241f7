/*
 * A ScrollView that passes every change of scroll position to one optional listener, set through
 * setScrollViewListener. The base class handles the change first, then the listener gets this view
 * with the new and old x and y offsets.
 */
package com.mvc.sw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {

    private ScrollViewListener scrollListener = null;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        String log = "  x  :" + l + "  y :" + t;

        // With no listener set, scroll changes are handled only by ScrollView itself; setting null
        // again turns the forwarding off.
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;

    }

    public interface ScrollViewListener {

        void onScrollChanged2(MScrollView scrollView, int x, int y,
                              int oldx, int oldy);

    }

}
