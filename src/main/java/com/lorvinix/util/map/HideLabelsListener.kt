/*
 * Click listener that shows the cancel and next labels and removes the last and ensure labels from
 * layout with GONE; ShowLabelsListener does the reverse.
 */
package com.lorvinix.util.map

import android.view.View
import android.widget.TextView

internal class HideLabelsListener(
        private val tvCmlCancel: TextView,
        private val tvCmlNext: TextView,
        private val tvCmlLast: TextView,
        private val tvCmlEnsure: TextView
) : View.OnClickListener {

    override fun onClick(v: View) {
        tvCmlCancel.visibility = View.VISIBLE
        tvCmlNext.visibility = View.VISIBLE
        tvCmlLast.visibility = View.GONE
        tvCmlEnsure.visibility = View.GONE
    }
}
