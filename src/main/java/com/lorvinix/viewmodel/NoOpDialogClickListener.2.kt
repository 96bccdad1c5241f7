package com.lorvinix.viewmodel

import android.content.DialogInterface

/**
 * Shared singleton dialog listener that ignores every button click and index.
 */
internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {}
}
