/*
 * Forwards every touch event on a view to the GestureDetector and returns its result, which tells
 * the view whether the event was consumed.
 */
package com.lorvinix.viewmodel

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(private val gestureDetector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(event)
    }
}
