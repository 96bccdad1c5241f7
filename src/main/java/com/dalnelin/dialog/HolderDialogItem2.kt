/*
 * Shows a dialog row whose title, when tapped, is sent back through callback0520 under the key
 * "clickphonenum0".
 */
package com.dalnelin.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.DialogModel
import com.lorvinix.model.PicModel
import com.dalnelin.BaseViewHolder1023

class HolderDialogItem2(bind: View, context: Context?, picModel: PicModel?,
                        callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
        BaseViewHolder1023<DialogModel, Any>(bind, context, picModel, callback) {


    var titleView: TextView? = null

    fun bindModel(model: DialogModel, position: Int) {
        titleView?.text = model.title
        titleView?.setOnClickListener {
            // model.title is captured at bind time, so a recycled row sends the title of its
            // latest model rather than an earlier one.
            callback0520?.dispatchParams("clickphonenum0", model.title, null)
        }
    }

    override fun initViews(view: View?) {
        titleView = view?.findViewById(R.id.tvVhdin2Title)
    }


}
