/*
 * Hosts the 晒单 kind chooser by handing BaseActivityKotlin its page name, layout and a new
 * ShaiDanOptionsViewModel. It reads no extras, and its init, event and observer hooks are empty,
 * so what the screen shows and does comes from the layout and that view model.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanOptionsLayoutBinding
import com.lorvinix.viewmodel.ShaiDanOptionsViewModel
import java.util.Observable

/**
 * 晒单 kinds to choose from (flight, hotel, insurance, other); the pick opens ShaiDanPublishActivity.
 */
class ShaiDanOptionsActivity : BaseActivityKotlin<ShaiDanOptionsActivity, ShaidanOptionsLayoutBinding, ShaiDanOptionsViewModel>() {

    override fun getPageName(): String {
        return "ShaiDanOptionsActivity"
    }

    override fun createViewModel(): ShaiDanOptionsViewModel? {
        return ShaiDanOptionsViewModel(this, util)
    }

    override fun getIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_options_layout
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
