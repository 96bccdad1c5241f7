/*
 * Cancels the given dialog on any click, and does nothing when it is null.
 */
package com.lorvinix.util

import android.app.Dialog
import android.view.View

class DismissClickListener internal constructor(private val dialog: Dialog?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog?.cancel()
    }
}
