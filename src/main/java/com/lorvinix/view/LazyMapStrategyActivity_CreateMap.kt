/*
 * Hosts the create-map screen backed by CreateMapViewModel. getIntentData passes the
 * nodiyibu_china extra, which is null when absent, to initChina, and then calls initParams with
 * four empty strings, so no other launch extra reaches initParams.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.CreateMapActivityLayoutBinding
import com.lorvinix.viewmodel.CreateMapViewModel
import java.util.Observable

class LazyMapStrategyActivity_CreateMap : BaseActivityKotlin<LazyMapStrategyActivity_CreateMap, CreateMapActivityLayoutBinding,
        CreateMapViewModel>() {

    override fun getIntentData() {
        val nodiyibu_china = intent.getStringExtra("nodiyibu_china")
        viewModel?.initChina(nodiyibu_china)

        viewModel?.initParams("","","","")

    }

    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.create_map_activity_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initFields() {
    }

    override fun initEvents() {
    }

    override fun createViewModel(): CreateMapViewModel? {
        return CreateMapViewModel(this, util)
    }
}
