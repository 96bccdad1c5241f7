package com.lorvinix.viewmodel

import com.lorvinix.util.map.base.BaseMap0

// No-op card callback
class EmptyCardCallback : BaseMap0.CardInterface {
    /**
     * Ignores every result, so card actions routed here have no effect.
     */
    override fun onResult(first: Any?, second: Any?, third: Any?) {}
}
