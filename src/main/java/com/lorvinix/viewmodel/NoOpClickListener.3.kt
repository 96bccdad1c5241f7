package com.lorvinix.viewmodel

import android.view.View

// Shared no-op click listener
internal class NoOpClickListener private constructor() : View.OnClickListener {
    companion object {
        /**
         * The private constructor makes this the only instance; it holds no state.
         */
        val instance = NoOpClickListener()
    }
    override fun onClick(v: View?) {}
}
