/*
 * Singleton global-layout listener that does nothing when a layout pass completes.
 */
package com.lorvinix.viewmodel

import android.view.ViewTreeObserver

// 空的全局布局监听器
object EmptyGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 空实现
    }
}
