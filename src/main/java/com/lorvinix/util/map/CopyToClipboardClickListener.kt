/*
 * Click handler that shows a short toast and then copies the stored text to the clipboard through
 * ClipboardUtil.
 */
package com.lorvinix.util.map

import android.content.Context
import android.view.View
import com.lorvinix.util.ClipboardUtil
import unnamed.ToastHelper

internal class CopyToClipboardClickListener(
    private val context: Context?,
    private val text: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastHelper().showTruncatedToast("已复制到剪贴板")
        // text!! throws when text is null, and by then the toast is already showing.
        ClipboardUtil(context).copyToClipboard(text!!)
    }
}
