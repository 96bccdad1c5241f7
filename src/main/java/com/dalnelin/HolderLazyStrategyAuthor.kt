/*
 * Shows a DialogModel's title in the single text view of a creator-collection header row;
 * initViews must find that view before bindModel writes to it, or the write does nothing.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.DialogModel
import com.lorvinix.model.PicModel

/**
 * 创作者收藏 标题 holder
 */
class HolderLazyStrategyAuthor(itemView: View, context: Context?, picModel: PicModel?, holderClickListener : BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
    : BaseViewHolder1023<DialogModel,Any>(itemView, context,picModel, holderClickListener) {
    var titleView : TextView? = null
    fun bindModel(model: DialogModel,pos : Int){
        titleView?.text = model.title

    }

    override fun initViews(view: View?) {
        titleView = view?.findViewById<TextView>(R.id.tvVhlsaContent)
    }


}
