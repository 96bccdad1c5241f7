package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanPublishLayoutBinding
import com.lorvinix.model.FormModel
import com.lorvinix.viewmodel.VmShaiDanPublishActivity
import java.util.Observable

/**
 * 晒单/爆料 form. The "model" extra is a FormModel whose type picks the form (PresenterShaiDan);
 * with isEdit its values are filled back in. Picker screens return here with RESULT_OK.
 */
class ShaiDanPublishActivity : BaseActivityKotlin<ShaiDanPublishActivity, ShaidanPublishLayoutBinding, VmShaiDanPublishActivity>() {

    var formModel: FormModel? = null

    override fun getPageName(): String {
        return "ShaiDanPublishActivity"
    }

    override fun createViewModel(): VmShaiDanPublishActivity? {
        return VmShaiDanPublishActivity(this, util)
    }

    override fun getIntentData() {
        formModel = intent?.getSerializableExtra("model") as? FormModel
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_publish_layout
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
