/*
 * Click listener that ignores every click it receives.
 */
package com.lorvinix.viewmodel

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
