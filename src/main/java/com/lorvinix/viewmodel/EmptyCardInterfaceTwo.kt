/*
 * A second BaseMap0.CardInterface implementation whose onResult ignores all three of its
 * arguments.
 */
package com.lorvinix.viewmodel

import com.lorvinix.util.map.base.BaseMap0

class EmptyCardInterfaceTwo : BaseMap0.CardInterface {
    override fun onResult(result: Any?, value: Any?, source: Any?) = Unit
}
