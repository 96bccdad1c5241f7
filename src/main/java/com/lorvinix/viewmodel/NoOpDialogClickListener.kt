/*
 * Shared dialog click listener that does nothing with the dialog or the button index.
 */
package com.lorvinix.viewmodel

import android.content.DialogInterface

// 额外的对话框点击监听器    不执行任何操作
object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
