/*
 * Shows a dialog row with a title and an optional description, both looked up once in initViews
 * and filled on every bindModel call.
 */
package com.dalnelin.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.DialogModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.dalnelin.BaseViewHolder1023

class HolderDialogItem1(bind: View, context: Context?, picModel: PicModel?,
                        callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
        BaseViewHolder1023<DialogModel, Any>(bind, context, picModel, callback) {

    var titleView: TextView? = null
    var descriptionView: TextView? = null

    fun bindModel(model: DialogModel, position: Int) {
        titleView?.text = model.title
        descriptionView?.text = model.description

        // Visibility is set on both branches because a recycled row may carry the other state;
        // when StringHelper.isEmpty reports the description empty, the line is removed from layout
        // instead of leaving a blank gap.
        if (StringHelper.isEmpty(model.description)) {
            descriptionView?.visibility = View.GONE
        } else {
            descriptionView?.visibility = View.VISIBLE
        }
    }

    override fun initViews(view: View?) {
        titleView = view?.findViewById(R.id.tvVhdi1Title)
        descriptionView = view?.findViewById(R.id.tvVhdi1Des)
    }


}
