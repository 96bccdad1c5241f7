package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.AuditRefuseLayoutBinding
import com.lorvinix.model.FormModel
import com.lorvinix.viewmodel.AuditRefuseViewModel
import java.util.Observable

/**
 * Refusal of a reviewed 晒单 / 爆料 (AuditViewModel starts it for result with request code 10 or 11).
 * Extra "model" is the FormModel to refuse (typeOriginal "4", row index in code); the result carries
 * that index under "position" once the refusal went through.
 */
class AuditRefuseActivity : BaseActivityKotlin<AuditRefuseActivity, AuditRefuseLayoutBinding, AuditRefuseViewModel>() {

    var model: FormModel? = null

    override fun getPageName(): String {
        return "AuditRefuseActivity"
    }

    override fun createViewModel(): AuditRefuseViewModel? {
        return AuditRefuseViewModel(this, util)
    }

    override fun getIntentData() {
        model = intent.getSerializableExtra("model") as FormModel?
    }

    override fun getLayoutId(): Int {
        return R.layout.audit_refuse_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
        binding?.cancelText?.setOnClickListener { finish() }
        binding?.submitText?.setOnClickListener { viewModel?.submit() }
    }
}
