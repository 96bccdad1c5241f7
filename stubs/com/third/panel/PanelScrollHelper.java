// Stand-in for the repackaged AndroidSlidingUpPanel helper (com.third.panel): hands on to the served
// com.sothree.slidinguppanel.ScrollableViewHelper; scrollOffset() is the app-facing name of its scroll-position query.
package com.third.panel;

import android.view.View;

import com.sothree.slidinguppanel.ScrollableViewHelper;

public class PanelScrollHelper extends ScrollableViewHelper {
    public int scrollOffset(View scrollableView, boolean isSlidingUp) {
        return super.getScrollableViewScrollPosition(scrollableView, isSlidingUp);
    }

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        return scrollOffset(scrollableView, isSlidingUp);
    }
}
