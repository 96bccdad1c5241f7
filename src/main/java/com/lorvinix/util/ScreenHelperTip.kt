package com.lorvinix.util

import android.view.View
import android.widget.TextView

/**
 * Shows the home screen's reminder bubble: the text goes into the bubble's TextView and its
 * layout becomes visible.
 */
class ScreenHelperTip {
    fun showTip(text: String?, layout: View?, textView: TextView?) {
        textView?.text = StringHelper.nullToEmpty(text)
        layout?.visibility = View.VISIBLE
    }
}
