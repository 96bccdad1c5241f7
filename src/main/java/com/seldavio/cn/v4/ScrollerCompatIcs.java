/*
 * Casts the untyped scroller to OverScroller and returns its current velocity. Any other type
 * throws ClassCastException.
 */
package com.seldavio.cn.v4;

import android.annotation.SuppressLint;
import android.widget.OverScroller;

@SuppressLint("NewApi")
class ScrollerCompatIcs
{
    public static float getCurrVelocity(Object scroller)
    {
        return ((OverScroller) scroller).getCurrVelocity();
    }
}
