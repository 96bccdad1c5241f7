/*
 * Hosts the lazy_map_jilu_list_layout screen, giving BaseActivityKotlin its layout and a
 * LazyMapStrategyJiLuViewModel built from this activity and util.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapJiluListLayoutBinding
import com.lorvinix.viewmodel.LazyMapStrategyJiLuViewModel
import java.util.Observable

class LazyMapStrategyJiLuActivity : BaseActivityKotlin<LazyMapStrategyJiLuActivity
        , LazyMapJiluListLayoutBinding
        , LazyMapStrategyJiLuViewModel>() {
    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_map_jilu_list_layout
    }

    override fun initFields() {

    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun createViewModel(): LazyMapStrategyJiLuViewModel? {
        return LazyMapStrategyJiLuViewModel(this, util)
    }

    // Nothing is read from the intent, so this screen receives no launch parameters here.
    override fun getIntentData() {
    }

    override fun initEvents() {

    }

}
