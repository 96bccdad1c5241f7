/*
 * Second shared global layout listener that ignores every layout pass.
 */
package com.lorvinix.viewmodel

import android.view.ViewTreeObserver

/** 匿名类承载一个无操作的全局布局监听器，供内部使用。 */
internal object NoOpGlobalLayoutListener2 : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 无操作
    }
}
