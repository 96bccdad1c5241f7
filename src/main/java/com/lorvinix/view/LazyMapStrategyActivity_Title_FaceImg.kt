/*
 * Shows a map title and cover image screen whose data comes entirely from four string extras
 * handed to LazyMapStrategyTitleFaceimgLayoutViewModel.bindData; the remaining hooks are empty.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyTitleFaceimgLayoutBinding
import com.lorvinix.viewmodel.LazyMapStrategyTitleFaceimgLayoutViewModel
import java.util.Observable

class LazyMapStrategyActivity_Title_FaceImg : BaseActivityKotlin<LazyMapStrategyActivity_Title_FaceImg, LazyMapStrategyTitleFaceimgLayoutBinding, LazyMapStrategyTitleFaceimgLayoutViewModel>() {

    override fun createViewModel(): LazyMapStrategyTitleFaceimgLayoutViewModel {
        return  LazyMapStrategyTitleFaceimgLayoutViewModel(this, util);
    }

    /**
     * Each extra is null when absent, and "showbutton" is passed on as raw text rather than
     * parsed; with a null intent, all four values are null.
     */
    override fun getIntentData() {

        val mapTitle: String? = intent?.getStringExtra("title")
        val mapFaceImg: String? = intent?.getStringExtra("img")
        val mapId: String? = intent?.getStringExtra("mapid")
        val isShowGoToMapButton: String? = intent?.getStringExtra("showbutton")
        viewModel?.bindData(mapTitle, mapFaceImg, mapId, isShowGoToMapButton);
        return;
    }

    override fun getPageName(): String = "";

    override fun getLayoutId(): Int = R.layout.lazy_map_strategy_title_faceimg_layout

    override fun initFields() {

    }

    override fun initEvents() {
    }

    override fun getViewModelId(): Int = 46

    override fun update(o: Observable?, arg: Any?) {
    }

}
