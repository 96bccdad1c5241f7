/*
 * Card callback whose onResult ignores all three values, for callers needing no response.
 */
package com.lorvinix.viewmodel

import com.lorvinix.util.map.base.BaseMap0

// EmptyCardCallback - 空卡片回调实现

class EmptyCardCallback : BaseMap0.CardInterface {
    override fun onResult(p0: Any?, p1: Any?, p2: Any?) {
        // 空实现
    }
}
