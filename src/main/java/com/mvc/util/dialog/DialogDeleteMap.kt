package com.mvc.util.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Handler

/**
 * Asks before a map of the user's own is deleted: "删除" calls the callback's delete() (and sends
 * msgWhat to the handler when one is given), "取消" calls cancel().
 */
class DialogDeleteMap {

    interface InterfaceDialogDeleteMap {
        fun delete()
        fun cancel()
    }

    private var callback: InterfaceDialogDeleteMap? = null

    fun setCallback(callback: InterfaceDialogDeleteMap?) {
        this.callback = callback
    }

    fun show(context: Context?, title: String?, message: String?, msgWhat: Int, handler: Handler?): AlertDialog? {
        if (context == null) return null
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("\u5220\u9664") { d, _ ->
                d.dismiss()
                callback?.delete()
                handler?.sendEmptyMessage(msgWhat)
            }
            .setNegativeButton("\u53d6\u6d88") { d, _ ->
                d.dismiss()
                callback?.cancel()
            }
            .show()
    }
}
