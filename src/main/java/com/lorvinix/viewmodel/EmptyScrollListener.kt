/*
 * Scroll-change listener that ignores every reported position, meeting the interface with no
 * behaviour.
 */
package com.lorvinix.viewmodel

import com.mvc.persionpage.OnScrollChangedListener

// 空的滚动监听器
class EmptyScrollListener : OnScrollChangedListener {
    override fun onScrollChanged(l: Int, t: Int, oldl: Int) {
        // 空实现
    }
}
