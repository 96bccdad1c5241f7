/*
 * CardInterface implementation that discards every onResult call, acting as a do-nothing
 * placeholder.
 */
package com.lorvinix.viewmodel

import com.lorvinix.util.map.base.BaseMap0

// 空卡片监听器 - CardInterface 的空实现
class EmptyCardListener : BaseMap0.CardInterface {
    override fun onResult(result: Any?, something: Any?, something2: Any?) {
        // 空实现，不做任何操作
    }
}
