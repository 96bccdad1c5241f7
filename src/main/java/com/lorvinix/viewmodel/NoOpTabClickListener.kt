/*
 * Singleton tab listener that ignores both the clicked tab view and its index.
 */
package com.lorvinix.viewmodel

import android.view.View

import com.mvc.v7.PagerSlidingTabStrip

// 选项卡点击
object NoOpTabClickListener: PagerSlidingTabStrip.OnClickTabListener {
    override fun onClickTab(tab: View?, index: Int) {
        // 空实现
    }
}
