/*
 * Click listener that hides the cancel and next labels with GONE and shows last and ensure;
 * HideLabelsListener reverses this on the same four views.
 */
package com.lorvinix.util.map

import android.view.View
import android.widget.TextView

internal class ShowLabelsListener(
        private val tvCmlCancel: TextView,
        private val tvCmlNext: TextView,
        private val tvCmlLast: TextView,
        private val tvCmlEnsure: TextView
) : View.OnClickListener {

    override fun onClick(v: View) {
        tvCmlCancel.visibility = View.GONE
        tvCmlNext.visibility = View.GONE
        tvCmlLast.visibility = View.VISIBLE
        tvCmlEnsure.visibility = View.VISIBLE
    }
}
