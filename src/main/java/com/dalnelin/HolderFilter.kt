/*
 * Holder for a text row with an image. initViews caches the layout, text and image views, and
 * wires a tap on the layout to report this class's simple name and the text view through
 * callback0520. bindText shows params1 only when the model is a Base; any other model leaves the
 * text as it was.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.lorvinix.model.Base
import com.lorvinix.model.PicModel

class HolderFilter(itemView: View, context: Context?, picModel: PicModel?, holderInterface: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
    : BaseViewHolder1023<Any, Any>(itemView, context, picModel, holderInterface) {
    var text: TextView? = null
    var layout: RelativeLayout? = null
    var imageView: ImageView? = null

    override fun initViews(view: View?) {
        layout = view?.findViewById(R.id.relativeLayoutVhfilter)
        text = view?.findViewById(R.id.tvVhfilter)
        imageView = view?.findViewById(R.id.imgVhfilter)
        // When callback0520 is null, the tap does nothing.
        layout?.setOnClickListener { callback0520?.dispatchParams(javaClass.simpleName, null, text) }
    }

    fun bindText(model: Any, position: Int, key: Int, scrollTo: Int) {
        if (model is Base) {
            val base = model
            text?.text = base.params1
        }
    }

}
