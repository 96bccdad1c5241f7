/*
 * Built through the sizing constructor. Its initViews and bindData leave the item view unchanged.
 */
package com.dalnelin.pics

import android.view.View
import com.mvc.info.Info

class HolderPicsOne :BasePicsViewHolder{
    constructor(itemView: View, w:Int, h:Int) : super(itemView, w,h)

    override fun initViews(itemView: View?) {

    }

    override fun bindData(info: Info?) {

    }
}
