/*
 * Sets up one AuditData whose status callback posts every reply back through helper, and
 * handleMessage tells those replies apart by msg.what. Creating the view model starts the reasons
 * request at once, and the rows are rebuilt from each reasons reply. submit writes the reason into
 * the model's subject before sending it. A successful submit finishes the screen with RESULT_OK,
 * and a failed one only shows the server's message.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.LayoutInflater
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.AuditRefuseLayoutBinding
import com.mvc.data.AuditData
import com.mvc.data.BaseData
import com.mvc.util.LoadingDialogUtil
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.ClickFilter
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.AuditRefuseActivity
import java.io.Serializable

/**
 * Refusal form: the server's refusal reasons (AuditData.fetchRefuseReasons, message 22) are listed
 * under the input, a tap copies one into it; submit sends the audit with the reason as subject
 * (AuditData.submitAudit, message AuditViewModel.requestCode) and returns the row index.
 */
class AuditRefuseViewModel(context1: Context?, userSession: UserSession?) :
    BaseViewModel<AuditRefuseActivity, AuditRefuseLayoutBinding>(context1, userSession) {

    var auditData: AuditData? = null

    override fun onCreate() {
        super.onCreate()
        auditData = AuditData(helper, null, null, null)
        auditData?.setCallback(object : BaseData.CallbackData<MixtureModel> {
            override fun onFinish() {}
            override fun onStatus(statusCode: Int, data: MixtureModel?) {
                // Every status reply, whatever its code, goes to postResult with dataHelper and
                // that code; onResult and onFinish do nothing.
                helper?.postResult(data, dataHelper, statusCode)
            }
            override fun onResult(type: Int, data: MixtureModel?, errorMasg: String?) {}
        })
        // Requested as soon as the view model is created; if the view or its model is missing,
        // null is passed.
        auditData?.fetchRefuseReasons(view?.model, helper)
    }

    /** sends the refusal with the typed reason; an empty reason is not sent */
    fun submit() {
        val model = view?.model ?: return
        val reason = binding?.reasonInput?.text?.toString()
        if (StringHelper.isEmpty(reason)) {
            // The input's hint doubles as the prompt, so an empty hint gives an empty toast.
            ToastUtil.getInstance().show(binding?.reasonInput?.hint?.toString() ?: "")
            return
        }
        // The reason is written into the model before the click filter is checked, so it stays
        // there even when a quick repeat tap is dropped.
        model.subject = reason
        if (ClickFilter.getInstance().isClickable()) {
            LoadingDialogUtil.show(view)
            auditData?.submitAudit(model, helper)
        }
    }

    private fun showReasons(reasons: List<Base0>?) {
        val layout = binding?.contentLayout ?: return
        // Cleared first so a repeated reasons reply replaces the rows instead of adding to them.
        layout.removeAllViews()
        reasons?.forEach { reason ->
            val item = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, layout, false) as TextView
            item.text = reason.params1
            item.setTextColor(context!!.resources.getColor(R.color.c383838))
            // the reason's text when it has one, else its name
            item.setOnClickListener {
                val text = if (StringHelper.isEmpty(reason.params2)) reason.params1 else reason.params2
                binding?.reasonInput?.setText(text)
                // Puts the cursor after the copied text.
                binding?.reasonInput?.setSelection(binding?.reasonInput?.text?.length ?: 0)
            }
            layout.addView(item)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        if (view == null) return false
        val info: Serializable? = msg?.data?.getSerializable("info")
        val model = info as? MixtureModel ?: return false
        when (msg?.what) {
            22 -> showReasons(model.listM as List<Base0>?)
            AuditViewModel.requestCode -> {
                // The loading dialog is closed on every submit reply, whether it succeeded or not.
                LoadingDialogUtil.dismiss()
                // Only status "1", in any letter case, counts as success, and model.code goes back
                // under "position".
                if ("1".equals(model.status, true)) {
                    view?.setResult(Activity.RESULT_OK, Intent().putExtra("position", model.code))
                    view?.finish()
                } else {
                    ToastUtil.getInstance().show(model.msgError)
                }
            }
        }
        return false
    }
}
