/*
 * Opens a list screen from the list string-array extra, passing it with the colid0628 extra to
 * LazyStrategyListPresenter.loadList.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyStrategyListLayoutBinding
import com.lorvinix.util.ToastUtil
import com.lorvinix.viewmodel.LazyStrategyListPresenter
import java.util.Observable

class LazyStrategyListActivity : BaseActivityKotlin<LazyStrategyListActivity
        , LazyStrategyListLayoutBinding
        , LazyStrategyListPresenter>() {
    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_strategy_list_layout
    }

    override fun initFields() {

    }

    override fun initEvents() {

    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun createViewModel(): LazyStrategyListPresenter? {
        return LazyStrategyListPresenter(this, util)
    }

    override fun getIntentData() {
        val keyDataList = intent.getStringArrayListExtra("list")
        val colid = intent.getStringExtra("colid0628")
        // A missing or empty list leaves nothing to load, so the screen shows a toast and closes;
        // colid may be null and is passed on as read.
        if (keyDataList != null && keyDataList.size > 0) {
            viewModel?.let { it.loadList(keyDataList, colid) }
        } else {
            ToastUtil.getInstance().showShortToastBottom("未获得数据")
            finish()
        }
    }
}
