/*
 * Implements a pop-up menu callback whose selection handler does nothing.
 */
package com.lorvinix.viewmodel

import com.mvc.util.dialog.FanPopupUtil

class EmptyPopMenuCallback internal constructor() : FanPopupUtil.PopMenuInterface {
    override fun onMenuSelected(obj0: Any?, obj1: Any?, obj2: Any?) {}
}
