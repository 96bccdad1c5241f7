/*
 * Hosts the logs screen and hands the idString of a DialogModel launch extra to
 * LazyStrategyLogsPresenter.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyStrategyLogsLayoutBinding
import com.lorvinix.model.DialogModel
import com.lorvinix.viewmodel.LazyStrategyLogsPresenter
import java.util.Observable

class LazyStrategyLogsActivity : BaseActivityKotlin<LazyStrategyLogsActivity
        , LazyStrategyLogsLayoutBinding
        , LazyStrategyLogsPresenter>(){
    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_strategy_logs_layout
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

    override fun createViewModel(): LazyStrategyLogsPresenter? {
        return LazyStrategyLogsPresenter(this, util)
    }

    override fun getIntentData() {
        val  model =  intent.getSerializableExtra("model")
        // Only a DialogModel extra sets idString; a missing extra or one of another type leaves
        // the presenter's idString as it was.
        if(model!=null && model is DialogModel){
            viewModel?.idString = model.idString
        }
    }
}
