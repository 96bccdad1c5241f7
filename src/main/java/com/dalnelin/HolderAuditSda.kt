package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.zenvabex.app.databinding.ViewholderAuditSdaBinding

/**
 * A shared deal (晒单) waiting for review. Approve and reject go to the adapter as
 * dispatchParams(model, position, "1") and dispatchParams(model, position, "2").
 */
class HolderAuditSda(bind: ViewDataBinding, context: Context?, picModel: PicModel?,
                     mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<FormModel, Any>(bind, context, picModel, mh) {
    var binding: ViewholderAuditSdaBinding? = null

    init {
        binding = bind as ViewholderAuditSdaBinding
    }

    override fun initViews(view: View?) {
    }

    fun e1(model: FormModel, position: Int, picModel: PicModel) {
        this.picModel = picModel
        binding?.titleText?.text = model.describe1
        binding?.reasonText?.text = model.gouMaiXinDe
        binding?.remarkText?.text = model.publishStatus
        binding?.approveButton?.setOnClickListener { callback0520?.dispatchParams(model, position, "1") }
        binding?.rejectButton?.setOnClickListener { callback0520?.dispatchParams(model, position, "2") }
    }
}
