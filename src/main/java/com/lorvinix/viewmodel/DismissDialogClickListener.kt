/*
 * A single shared DialogInterface click listener whose onClick ignores both the dialog and the
 * button index.
 */
package com.lorvinix.viewmodel

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
