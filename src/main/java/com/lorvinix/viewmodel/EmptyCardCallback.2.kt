package com.lorvinix.viewmodel

import com.lorvinix.util.map.base.BaseMap0

/**
 * Card callback that discards every result, for places that require a listener.
 */
class EmptyCardCallback internal constructor() : BaseMap0.CardInterface {
    override fun onResult(obj0: Any?, obj1: Any?, obj2: Any?) {}
}
