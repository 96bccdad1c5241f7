package com.lorvinix.viewmodel

import com.lorvinix.util.map.base.BaseMap0

/**
 * Card listener that ignores all three arguments of every result it receives.
 */
class EmptyCardListener internal constructor() : BaseMap0.CardInterface {
    override fun onResult(obj0: Any?, obj1: Any?, obj2: Any?) {}
}
