/*
 * Forwards every touch on a view to the shared TouchTracker without consuming it, through one
 * reused listener instance.
 */
package com.lorvinix.viewmodel

import android.view.MotionEvent
import android.view.View
import com.mvc.util.TouchTracker

internal class TouchHandler : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        TouchTracker.getInstance().onTouchTracker(v, event)
        // Returning false lets the view handle the touch as usual, so scrolling and clicks still
        // work.
        return false
    }

    companion object {
        private val instance = TouchHandler()
        fun instance(): TouchHandler {
            return instance
        }
    }
}
