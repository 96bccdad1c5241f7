/*
 * Shared global layout listener whose callback does nothing when layout changes.
 */
package com.lorvinix.viewmodel

import android.view.ViewTreeObserver

/** 匿名类承载一个无操作的全局布局监听器，供内部使用。 */
internal object NoOpGlobalLayoutListener1 : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 无操作
    }
}
