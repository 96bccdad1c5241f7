/*
 * Wraps a data-binding layout as a dialog row whose container, once bound, reports a tap through
 * callback0520 under the key "dialogdisimiss0513" with two null parameters; initViews stays empty
 * because every view is reached through the binding.
 */
package com.dalnelin.dialog

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.ViewholderDialogBottom0Binding
import com.lorvinix.model.DialogModel
import com.lorvinix.model.PicModel
import com.dalnelin.BaseViewHolder1023

class HolderDialogBottom(bind: ViewDataBinding, context: Context?, picModel: PicModel?,
                         callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
        BaseViewHolder1023<DialogModel, Any>(bind, context, picModel, callback) {

    lateinit var binding: ViewholderDialogBottom0Binding

    override fun initViews(view: View?) {}

    init {
        // Throws ClassCastException if the constructor receives any other binding type.
        binding = bind as ViewholderDialogBottom0Binding
    }

    fun bindModel(model: DialogModel) {
        "  $binding"
        "  ${binding?.container}"

        binding.container.setOnClickListener {
            callback0520?.dispatchParams("dialogdisimiss0513", null, null)
        }
    }

}
