package com.lorvinix.viewmodel

import com.mvc.util.FanBottomDialogUtil

// 空监听器 - 用于 FanBottomDialogUtil 的 onDismissed
class EmptyDismissListener : FanBottomDialogUtil.BottomDialogDismissListener {
    /**
     * Used where a dismiss listener is required but dismissal needs no follow-up.
     */
    override fun onDismissed() {
        // 空实现，不做任何操作
    }
}
