/*
 * Holds a shared Runnable that dismisses the centre loading dialog.
 */
package com.lorvinix.viewmodel

import com.mvc.util.LoadingDialog

internal object DelayedDismissRunnable : Runnable {
    override fun run() {
        LoadingDialog.dismissCenterLoading()
    }
}
