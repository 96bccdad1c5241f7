package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.StrategyListLayoutBinding
import com.lorvinix.viewmodel.StrategyListViewModel
import com.mvc.info.Info
import java.util.Observable

/**
 * All 攻略 of a place. Extra "info" (Info) carries the place id (idString) and its origin, which
 * the view model requests as channel and category.
 */
class StrategyListActivity : BaseActivityKotlin<StrategyListActivity, StrategyListLayoutBinding, StrategyListViewModel>() {

    private var channelId: String? = ""
    private var category: String? = ""

    fun getChannelId(): String? = channelId

    fun getCategory(): String? = category

    override fun getPageName(): String {
        return "StrategyListActivity"
    }

    override fun createViewModel(): StrategyListViewModel? {
        return StrategyListViewModel(this, util)
    }

    override fun getIntentData() {
        val info = intent.getSerializableExtra("info") as? Info
        if (info != null) {
            channelId = info.idString
            category = info.origin_
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.strategy_list_layout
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
