/*
 * A BaseMap0.CardInterface whose onResult accepts any three arguments and returns without acting
 * on them.
 */
package com.lorvinix.viewmodel

import com.lorvinix.util.map.base.BaseMap0

class EmptyCardInterfaceOne : BaseMap0.CardInterface {
    override fun onResult(result: Any?, value: Any?, source: Any?) = Unit
}
