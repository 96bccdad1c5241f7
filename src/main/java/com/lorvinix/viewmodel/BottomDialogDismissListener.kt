/*
 * Answers bottom-dialog dismissal with an empty callback, so dismissing triggers no further work.
 */
package com.lorvinix.viewmodel

import com.mvc.util.FanBottomDialogUtil

class BottomDialogDismissListener : FanBottomDialogUtil.BottomDialogDismissListener {
    override fun onDismissed() = Unit
}
