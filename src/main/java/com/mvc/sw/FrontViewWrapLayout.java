/*
 * A LinearLayout that can be made to ignore touch input: setOpend stores a flag, and while it is
 * true dispatchTouchEvent turns every event away.
 */
package com.mvc.sw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FrontViewWrapLayout extends LinearLayout {
    private boolean opened;

    public FrontViewWrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FrontViewWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrontViewWrapLayout(Context context) {
        super(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning false without calling super keeps the event from this layout and all of its
        // children.
        if (opened) return false;
        return super.dispatchTouchEvent(ev);

    }

    public void setOpend(boolean opend) {
        this.opened = opend;

    }
}
