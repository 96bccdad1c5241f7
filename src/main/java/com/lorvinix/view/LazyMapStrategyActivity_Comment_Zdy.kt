/*
 * Hosts the map comment screen. getIntentData hands the MapModel from the model extra to
 * MapCommentViewModel.initParams; when the extra is missing or of another type, the view model
 * receives nothing from this class. The other hooks only supply the layout, the binding id and the
 * view model, and no events are wired here.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutCommentZdyBinding
import com.lorvinix.model.MapModel
import com.lorvinix.viewmodel.MapCommentViewModel
import java.util.Observable

class LazyMapStrategyActivity_Comment_Zdy: BaseActivityKotlin<LazyMapStrategyActivity_Comment_Zdy, LazyMapStrategyLayoutCommentZdyBinding,
        MapCommentViewModel>() {

    override fun getIntentData() {
        val localModel = intent?.getSerializableExtra("model")
        if (localModel != null && localModel is MapModel) {
            viewModel?.initParams(localModel)
            return
        }
    }

    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_map_strategy_layout_comment_zdy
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

    override fun createViewModel(): MapCommentViewModel? {
        return MapCommentViewModel(this, util)
    }
}
