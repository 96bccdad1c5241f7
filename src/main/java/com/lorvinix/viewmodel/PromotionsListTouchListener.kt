/*
 * Passes each touch to ClickShowPercentUtil's tracker and returns false, so the event is not
 * consumed and the view still handles it.
 */
package com.lorvinix.viewmodel

import android.view.MotionEvent
import android.view.View

import com.mvc.util.ClickShowPercentUtil

object PromotionsListTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        ClickShowPercentUtil.getInstance().onTouchTracker(view, event)
        return false
    }
}
