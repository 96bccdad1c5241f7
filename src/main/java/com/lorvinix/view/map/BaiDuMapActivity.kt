package com.lorvinix.view.map

import com.zenvabex.app.R
import com.zenvabex.app.databinding.BaiduMapLayoutBinding
import com.lorvinix.viewmodel.BaiduMapViewModel
import com.lorvinix.view.BaseActivityKotlin
import java.util.Observable

/**
 * Map of one destination with the choice of navigation apps. Extras "lat" and "lng" are the Baidu
 * coordinates (as text) and "name" the destination's name.
 */
class BaiDuMapActivity : BaseActivityKotlin<BaiDuMapActivity, BaiduMapLayoutBinding, BaiduMapViewModel>() {

    override fun getPageName(): String {
        return "BaiDuMapActivity"
    }

    override fun createViewModel(): BaiduMapViewModel? {
        return BaiduMapViewModel(this, util)
    }

    override fun getIntentData() {
        val lat = intent.getStringExtra("lat")?.toDoubleOrNull() ?: 0.0
        val lng = intent.getStringExtra("lng")?.toDoubleOrNull() ?: 0.0
        viewModel?.setDestination(lat, lng, intent.getStringExtra("name"))
    }

    override fun getLayoutId(): Int {
        return R.layout.baidu_map_layout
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
