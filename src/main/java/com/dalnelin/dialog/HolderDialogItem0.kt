/*
 * Shows a dialog row with the model's title as its only text; the views are looked up once in
 * initViews and only the text changes per bind.
 */
package com.dalnelin.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.DialogModel
import com.lorvinix.model.PicModel
import com.dalnelin.BaseViewHolder1023

class HolderDialogItem0(bind: View, context: Context?, picModel: PicModel?,
                        callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
        BaseViewHolder1023<DialogModel, Any>(bind, context, picModel, callback) {

    var content: TextView? = null
    var layout: RelativeLayout? = null

    override fun initViews(view: View?) {
        content = view?.findViewById<TextView>(R.id.tvVhdin0Content)
        layout = view?.findViewById<RelativeLayout>(R.id.relativeLayoutVhdin0)
        // getDimension returns pixels as a float, so at 2.625 density 100dp gives 262.5 and toInt
        // truncates to 262; a null context throws here.
        layout?.minimumHeight = context!!.resources.getDimension(R.dimen.dp100).toInt()
    }

    fun bindModel(model: DialogModel, position: Int) {
        content?.text = model.title

    }


}
