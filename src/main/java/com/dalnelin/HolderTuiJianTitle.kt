/*
 * View holder that keeps a single nullable title string; the title starts empty, setTitle replaces
 * it (null included) and getTitle returns it unchanged.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import com.mvc.info.Info
import com.lorvinix.model.PicModel

class HolderTuiJianTitle(itemView: View, context: Context?, picModel: PicModel?,
                         mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(itemView, context, picModel, mh) {

    private var title:String? = ""
    override fun initViews(view: View?) {
    }

    fun bindInfo(info:Info?,position:Int){

    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
    }
}
