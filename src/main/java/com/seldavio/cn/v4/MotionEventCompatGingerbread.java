/*
 * Returns a MotionEvent's input source by calling getSource directly.
 */
package com.seldavio.cn.v4;

import android.view.MotionEvent;

class MotionEventCompatGingerbread
{
    public static int getSource(MotionEvent event)
    {
        return event.getSource();
    }
}
