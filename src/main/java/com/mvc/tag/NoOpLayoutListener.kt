/*
 * A global-layout listener that ignores every callback, shared as one instance.
 */
package com.mvc.tag

import android.view.ViewTreeObserver

internal object NoOpLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Do nothing
    }
}
