package com.dalnelin

import android.view.View

/**
 * View holder that binds no data; its initViews runs at construction and does nothing.
 */
class HolderXiangGuanTop(itemView: View) : BaseViewHolderPic3<Any, Any>(itemView) {
    init {
        initViews(itemView)
    }
    override fun initViews(view: View?) {
    }
}
