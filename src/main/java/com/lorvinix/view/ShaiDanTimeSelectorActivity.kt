package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanTimeSelectorLayoutBinding
import com.lorvinix.viewmodel.TimeSelectorViewModel
import java.util.Observable

/**
 * The screen of TimeSelectorViewModel (R.layout.shaidan_time_selector_layout). Nothing in the current code starts it; its view
 * model closes it when it is shown.
 */
class ShaiDanTimeSelectorActivity : BaseActivityKotlin<ShaiDanTimeSelectorActivity, ShaidanTimeSelectorLayoutBinding, TimeSelectorViewModel>() {
    override fun getIntentData() {
    }

    override fun getPageName(): String? {
        return "ShaiDanTimeSelectorActivity"
    }

    override fun update(observable: Observable?, o: Any?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_time_selector_layout
    }

    override fun initEvents() {
    }

    override fun initFields() {
    }

    override fun createViewModel(): TimeSelectorViewModel? {
        return TimeSelectorViewModel(this, util)
    }

    override fun getViewModelId(): Int {
        return 46
    }
}
