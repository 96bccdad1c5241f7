/*
 * Long-click listener that consumes every long click by returning true.
 */
package com.lorvinix.presenter

import android.view.View

internal object ConsumeLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
