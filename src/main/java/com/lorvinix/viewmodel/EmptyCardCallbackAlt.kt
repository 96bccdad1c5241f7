/*
 * Supplies a BaseMap0 card callback whose result handler ignores every argument.
 */
package com.lorvinix.viewmodel

import com.lorvinix.util.map.base.BaseMap0

class EmptyCardCallbackAlt : BaseMap0.CardInterface {
    override fun onResult(first: Any?, second: Any?, third: Any?) {}
}
