package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.R
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.zenvabex.app.databinding.ViewholderAuditSdaBinding

/**
 * A shared deal (晒单) or disclosure (爆料) waiting for review. Approve and reject go to the adapter as
 * dispatchParams(kind, label, position): kind "shaidan" or "disclose", label the action's string (审核通过 / 仅通过, 拒绝, 查看详情).
 */
class HolderAuditSda(bind: ViewDataBinding, context: Context?, picModel: PicModel?,
                     mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<FormModel, Any>(bind, context, picModel, mh) {
    var binding: ViewholderAuditSdaBinding? = null

    init {
        binding = bind as ViewholderAuditSdaBinding
    }

    override fun initViews(view: View?) {
    }

    fun bindModel(model: FormModel, position: Int, picModel: PicModel) {
        this.picModel = picModel
        binding?.titleText?.text = model.describe1
        binding?.reasonText?.text = model.gouMaiXinDe
        binding?.remarkText?.text = model.publishStatus
        // AuditViewModel.adapterInterface0 reads (list kind, the action's label, row index)
        val kind = if (model.type == PresenterShaiDan.Type.爆料) "disclose" else "shaidan"
        binding?.approveButton?.text = context?.getString(if (kind == "shaidan") R.string.audit0 else R.string.audit2)
        binding?.rejectButton?.text = context?.getString(R.string.audit4)
        binding?.approveButton?.setOnClickListener { callback0520?.dispatchParams(kind, binding?.approveButton?.text.toString(), position) }
        binding?.rejectButton?.setOnClickListener { callback0520?.dispatchParams(kind, binding?.rejectButton?.text.toString(), position) }
        // 查看详情: AuditViewModel.openDetail, the row's edit form
        binding?.previewButton?.text = context?.getString(R.string.audit5)
        binding?.previewButton?.setOnClickListener { callback0520?.dispatchParams(kind, binding?.previewButton?.text.toString(), position) }
    }
}
