/*
 * A shared View.OnClickListener object whose onClick ignores the clicked view and does nothing.
 */
package com.lorvinix.viewmodel

import android.view.View

object NoOpViewClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
