/*
 * Singleton layout listener that takes no action when the view tree finishes layout.
 */
package com.lorvinix.viewmodel

import android.view.ViewTreeObserver

// 空的布局完成监听器
object NoOpGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 空实现
    }
}
