package com.mvc.util.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Message
import com.lorvinix.util.ShareMapCodeUtil
import com.lorvinix.util.UserSession

/**
 * The dialog offered when the clipboard holds a shared map code: it names the map and opens it
 * through the ShareMapCodeUtil's handler (message 3000). One dialog shows at a time.
 */
class ShareMapDialog private constructor() {

    private var dialog: AlertDialog? = null

    /** True while a share-map dialog is on screen. */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    /** Forgets the shown dialog (a new screen may show one again). */
    fun clearShowing() {
        dialog = null
    }

    /**
     * Shows the map's title; error, when not null, tells why the map can't be opened and the
     * dialog then only closes.
     */
    fun showShareMapDialog(context: Context?, logTag: String, title: String?, error: String?, uid: String?,
                           isAuthor: Boolean, callback: UserSession?, util: ShareMapCodeUtil) {
        if (context == null || isShowing) {
            return
        }
        val builder = AlertDialog.Builder(context)
                .setTitle("\u6253\u5f00\u5206\u4eab\u7684\u5730\u56fe")
                .setMessage(if (error == null) title else "$title\n\u5730\u56fe\u6682\u65f6\u65e0\u6cd5\u6253\u5f00")
                .setNegativeButton("\u53d6\u6d88") { d, _ -> d.dismiss() }
        if (error == null) {
            builder.setPositiveButton("\u6253\u5f00") { d, _ ->
                val msg = Message.obtain()
                msg.what = 3000
                val data = Bundle()
                data.putBoolean("isAuthor", isAuthor)
                msg.data = data
                util.handler.sendMessage(msg)
                d.dismiss()
            }
        }
        builder.setOnDismissListener { dialog = null }
        dialog = builder.show()
    }

    companion object {
        private val holder: ShareMapDialog by lazy { ShareMapDialog() }

        @JvmStatic
        fun getInstance(): ShareMapDialog = holder

        @JvmStatic
        fun getDialog(): ShareMapDialog = holder
    }
}
