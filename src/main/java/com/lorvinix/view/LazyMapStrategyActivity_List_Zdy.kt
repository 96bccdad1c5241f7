/*
 * Hosts the custom map list screen. getIntentData reads a MapModel from the model extra and passes
 * its cid and cityName to VmLazyMapStrategyActivity_List_Zdy.setFidAndCity. Without such a model,
 * the view model receives no ids from this class.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutListZdyBinding
import com.lorvinix.model.MapModel
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_List_Zdy
import java.util.Observable

class LazyMapStrategyActivity_List_Zdy: BaseActivityKotlin<LazyMapStrategyActivity_List_Zdy, LazyMapStrategyLayoutListZdyBinding,
        VmLazyMapStrategyActivity_List_Zdy>() {

    override fun getIntentData() {
        // A value under model that is not a MapModel is ignored, the same as a missing one.
        val localModel = intent.getSerializableExtra("model")
        if (localModel != null && localModel is MapModel) {
            val cid = localModel.cid
            val cityName = localModel.cityName
            val url = localModel.url

            // These three strings only format cid, cityName and url as labels; url reaches no
            // other call in this method.
            val cidLog = " - - - cid       =$cid"
            val cityLog = " - - - cityName  =$cityName"
            val urlLog = " - - - url       =$url"

            // Only cid and cityName are handed on, in that order; either may be null if the model
            // lacks it.
            viewModel?.setFidAndCity(cid,cityName)
        }

    }

    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_map_strategy_layout_list_zdy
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

    override fun createViewModel(): VmLazyMapStrategyActivity_List_Zdy? {
        return VmLazyMapStrategyActivity_List_Zdy(this, util)
    }
}
