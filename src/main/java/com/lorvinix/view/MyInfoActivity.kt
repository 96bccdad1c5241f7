/*
 * Hosts MyInfoViewModel on my_info_layout; the activity reads no extras and registers no
 * listeners, and only supplies the layout, page name and view model to the base activity.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.MyInfoLayoutBinding
import com.lorvinix.viewmodel.MyInfoViewModel
import java.util.Observable

/**
 * 消息: the user's messages; MyInfoViewModel shows them in fragments of this activity.
 */
class MyInfoActivity : BaseActivityKotlin<MyInfoActivity, MyInfoLayoutBinding, MyInfoViewModel>() {

    override fun getPageName(): String {
        return "MyInfoActivity"
    }

    override fun createViewModel(): MyInfoViewModel? {
        return MyInfoViewModel(this, util)
    }

    /**
     * Opens the same way from any caller, since no extras are read.
     */
    override fun getIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.my_info_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
    }
}
