/*
 * Shows a page backed by HangXianJiaGeViewModel. getIntentData accepts a "model" extra that is
 * either a PromotionsModel or a ShaiDanCityModel, and passes a city straight to the view model. A
 * PromotionsModel under "pModel1213" then replaces any promotion found earlier. initEvents fills
 * the binding's title, price, subtitle and unit with fixed values.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.HangxianJiageLayoutBinding
import com.lorvinix.model.PromotionsModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.viewmodel.HangXianJiaGeViewModel
import java.util.Observable

class HangXianJiaGeActivity : BaseActivityKotlin<HangXianJiaGeActivity, HangxianJiageLayoutBinding, HangXianJiaGeViewModel>() {
    var promotions: PromotionsModel? = null
    var cityModel: ShaiDanCityModel? = null

    public override fun createViewModel(): HangXianJiaGeViewModel {
        return HangXianJiaGeViewModel(this, util)
    }

    override fun getIntentData() {
        val o = intent.getSerializableExtra("model")
        if (o != null) {
            if (o is PromotionsModel) {
                promotions = o
            } else if (o is ShaiDanCityModel) {
                cityModel = o
                // The safe call skips the city without notice if the view model does not exist
                // yet.
                viewModel?.onCitySelected(cityModel)
            }
        }
        val oo = intent.getSerializableExtra("pModel1213")
        // If this extra is missing or of another type, promotions stays as the first extra left
        // it.
        if (oo is PromotionsModel) {
            promotions = oo
        }
        AnalyticsUtil.trackPage(R.string.user0, "航线价格")
    }

    override fun initEvents() {
        binding?.title = ""
        binding?.price = "1"
        binding?.subtitle = "2"
        binding?.unit = "3"
    }

    override fun getPageName(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.hangxian_jiage_layout
    }

    override fun initFields() {}

    override fun getViewModelId(): Int {
        return 46
    }

    override fun update(o: Observable?, arg: Any?) {
    }
}
