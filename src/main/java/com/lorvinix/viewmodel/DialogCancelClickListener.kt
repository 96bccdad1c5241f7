/*
 * Click listener that cancels the dialog it was given; a null dialog makes each click do nothing.
 */
package com.lorvinix.viewmodel

import android.app.Dialog
import android.view.View

// 对话框 - 取消按钮点击监听器
class DialogCancelClickListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.cancel()
    }

}
