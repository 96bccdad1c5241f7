/*
 * Hosts the add-hotel screen. getIntentData passes a serialized MapModel from the model extra,
 * together with the zdyType int, to AddHotelViewModel.bindParams, and nothing is bound when the
 * extra is missing or is not a MapModel. initEvents wires the binding's saveText view to the view
 * model's onLoad.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutAddHotelBinding
import com.lorvinix.model.MapModel
import com.lorvinix.viewmodel.AddHotelViewModel
import java.util.Observable

class LazyMapStrategyActivity_Add_Hotel: BaseActivityKotlin<LazyMapStrategyActivity_Add_Hotel, LazyMapStrategyLayoutAddHotelBinding,
        AddHotelViewModel>() {

    override fun getIntentData() {
        val localModel = intent?.getSerializableExtra("model")
        // getIntExtra already returns -1 when zdyType is absent. The ?: -1 below only applies when
        // intent itself is null.
        val zdyType = intent?.getIntExtra("zdyType", -1)
        if (localModel != null && localModel is MapModel) {
            viewModel?.bindParams(localModel,(zdyType ?: -1))
            return
        }
    }

    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_map_strategy_layout_add_hotel
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initFields() {
    }

    override fun initEvents() {
        // 返回 in the title bar leaves as the view model's onLoad does: the keyboard down, the page closed
        binding?.saveText?.setOnClickListener { viewModel?.onLoad() }
    }

    override fun createViewModel(): AddHotelViewModel? {
        return AddHotelViewModel(this, util)
    }
}
