/*
 * Reads the launch extras for a city selection screen into public fields and supplies its layout
 * and view model, while the remaining lifecycle hooks are left empty. getIntentData fills type,
 * then promotion when type allows it, then cityId, and the view model built in createViewModel is
 * handed this activity along with those fields.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanCityLayoutBinding
import com.lorvinix.model.PromotionsModel
import com.lorvinix.viewmodel.VmShaiDanCityActivity
import java.util.Observable

class ShaiDanCityActivity: BaseActivityKotlin<ShaiDanCityActivity, ShaidanCityLayoutBinding, VmShaiDanCityActivity>() {

    lateinit var type: VmShaiDanCityActivity.Type
    var promotion: PromotionsModel ? = null
    /**
     * Stays -1 when the "teSheDiqu" extra is absent or is not an Int.
     */
    var cityId: Int = - 1

    override fun getPageName(): String {
        return ""
    }

    override fun createViewModel(): VmShaiDanCityActivity ? {
        return VmShaiDanCityActivity(this, util)
    }

    override fun getIntentData() {
        intent.getSerializableExtra("type") .let {
            // The "type" extra is required, because a missing or non-Type value makes this cast
            // throw before cityId is read.
            type = it as VmShaiDanCityActivity.Type
            if (VmShaiDanCityActivity.Type.PromotionDetailSearch == type) {
                intent.getSerializableExtra("model") .let {
                    if (it is PromotionsModel) {
                        promotion = it
                    }
                }
            }
         }
         intent.getSerializableExtra("teSheDiqu") .let {
             if (it is Int) {
                 cityId = it
             }
         }
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_city_layout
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
