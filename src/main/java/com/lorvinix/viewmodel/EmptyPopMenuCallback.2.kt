package com.lorvinix.viewmodel

import com.mvc.util.dialog.FanPopupUtil

// No-op popup menu callback
class EmptyPopMenuCallback : FanPopupUtil.PopMenuInterface {
    /**
     * Ignores every selection, so menu choices passed here do nothing.
     */
    override fun onMenuSelected(first: Any?, second: Any?, third: Any?) {}
}
