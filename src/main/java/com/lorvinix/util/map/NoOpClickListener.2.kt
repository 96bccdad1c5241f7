package com.lorvinix.util.map

import android.view.View

/**
 * Shared stateless listener that ignores clicks, for views that must not react.
 */
private class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}

    companion object {
        val INSTANCE = NoOpClickListener()
    }
}
