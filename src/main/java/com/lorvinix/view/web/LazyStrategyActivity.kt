/*
 * Reads the strategy id and the optional data-file url into public fields, and exposes viewModel
 * again as vmActivity. The rest only gives BaseActivityKotlin the page name, layout and
 * VmLazyStrategyActivity, with empty init, event and observer hooks.
 */
package com.lorvinix.view.web

import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyStrategyLayoutBinding
import com.lorvinix.viewmodel.web.VmLazyStrategyActivity
import com.lorvinix.view.BaseActivityKotlin
import java.util.Observable

/**
 * 懒人攻略 page: extra "id" is the strategy, optional "fileurl" its data file.
 */
class LazyStrategyActivity : BaseActivityKotlin<LazyStrategyActivity, LazyStrategyLayoutBinding, VmLazyStrategyActivity>() {

    var idString: String? = ""
    var fileUrl: String? = ""

    /** the page's view model, as the head presenter names it */
    val vmActivity: VmLazyStrategyActivity?
        get() = viewModel

    override fun getPageName(): String {
        return "LazyStrategyActivity"
    }

    override fun createViewModel(): VmLazyStrategyActivity? {
        return VmLazyStrategyActivity(this, util)
    }

    override fun getIntentData() {
        // Each field becomes null when its extra is missing, replacing the initial "", so an
        // absent "fileurl" leaves fileUrl null rather than empty.
        idString = intent.getStringExtra("id")
        fileUrl = intent.getStringExtra("fileurl")
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_strategy_layout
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
