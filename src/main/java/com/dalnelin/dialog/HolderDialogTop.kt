/*
 * Binds the dialog header through a data-binding layout: the title text, a logo shown only when
 * showLogo is set, and a close button shown only when showClose is set, which then reports
 * "dialogdisimiss0513" through callback0520.
 */
package com.dalnelin.dialog

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.ViewholderDialogTop0Binding
import com.lorvinix.model.DialogModel
import com.lorvinix.model.PicModel
import com.dalnelin.BaseViewHolder1023

class HolderDialogTop(bind: ViewDataBinding, context: Context?, picModel: PicModel?,
                      callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
        BaseViewHolder1023<DialogModel, Any>(bind, context, picModel, callback) {

    lateinit var binding: ViewholderDialogTop0Binding

    override fun initViews(view: View?) {

    }

    init {
        // Throws ClassCastException for any other binding type.
        binding = bind as ViewholderDialogTop0Binding
    }

    fun bindModel(model: DialogModel) {

        binding.tvVhdt0TopDes.text = model.title

        if (model.showLogo) {
            binding.imgVhdt0Top.visibility = View.VISIBLE
        } else {
            binding.imgVhdt0Top.visibility = View.GONE
        }

        if (model.showClose) {
            binding.imgVhdt0Close.visibility = View.VISIBLE
            binding.imgVhdt0Close.setOnClickListener {
                callback0520?.dispatchParams("dialogdisimiss0513", null, null)
            }
        } else {
            // A listener attached by an earlier bind stays on the hidden close button, but a GONE
            // view receives no taps.
            binding.imgVhdt0Close.visibility = View.GONE
        }
    }

}
