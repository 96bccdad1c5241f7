package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.AuditLayoutBinding
import com.lorvinix.viewmodel.AuditViewModel
import com.lorvinix.model.FormModel
import java.util.Observable

/**
 * Review list of submitted 晒单 / 爆料 / 经验. Extra "model" is a FormModel whose typeOriginal ("1" 晒单,
 * "2" 爆料, "3" 经验) is the list requested; push messages open it without one (晒单).
 */
class AuditActivity : BaseActivityKotlin<AuditActivity, AuditLayoutBinding, AuditViewModel>() {

    var type: String? = "1"

    override fun getPageName(): String {
        return "AuditActivity"
    }

    override fun createViewModel(): AuditViewModel? {
        return AuditViewModel(this, util)
    }

    override fun getIntentData() {
        val model = intent.getSerializableExtra("model")
        if (model is FormModel && !model.typeOriginal.isNullOrEmpty()) {
            type = model.typeOriginal
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.audit_layout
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
