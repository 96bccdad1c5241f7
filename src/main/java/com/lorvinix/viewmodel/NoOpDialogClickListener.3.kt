package com.lorvinix.viewmodel

import android.content.DialogInterface

// Shared no-op dialog click listener
internal class NoOpDialogClickListener private constructor() : DialogInterface.OnClickListener {
    companion object {
        /**
         * The only instance; it holds no state, so any dialog can share it.
         */
        val instance = NoOpDialogClickListener()
    }
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
