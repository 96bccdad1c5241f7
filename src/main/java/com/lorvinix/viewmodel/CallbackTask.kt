/*
 * A Runnable singleton that dismisses the centered loading dialog when run.
 */
package com.lorvinix.viewmodel

import com.mvc.util.LoadingDialog

internal object CallbackTask : Runnable {
    override fun run() {
        LoadingDialog.dismissCenterLoading()
    }
}
