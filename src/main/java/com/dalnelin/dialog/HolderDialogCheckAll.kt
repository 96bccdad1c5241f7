/*
 * Shows one title row that sends the key "HolderDialogCheckAll" with no parameters through
 * callback0520 when tapped; initViews must fill titleView before bindModel, or the safe calls make
 * binding do nothing.
 */
package com.dalnelin.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.DialogModel
import com.lorvinix.model.PicModel
import com.dalnelin.BaseViewHolder1023

class HolderDialogCheckAll(bind: View, context: Context?, picModel: PicModel?,
                           callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
        BaseViewHolder1023<DialogModel, Any>(bind, context, picModel, callback) {

    var titleView: TextView? = null

    fun bindModel(model: DialogModel, position: Int) {
        titleView?.text = model.title
        // Each bind replaces the previous listener, so a recycled row never keeps an old one.
        titleView?.setOnClickListener {
            callback0520?.dispatchParams("HolderDialogCheckAll", null, null)
        }
    }

    override fun initViews(view: View?) {
        titleView = view?.findViewById(R.id.tvVhn2Title)
    }


}
