/*
 * Holder with no views of its own: initViews and reset have empty bodies, so the row shows only
 * what itemView already contains.
 */
package com.dalnelin

import android.content.Context
import android.view.View

import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel

class HolderDivider0(
    itemView: View,
    context: Context?,
    picModel: PicModel?,
    holderInterface: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
) : BaseViewHolderBottom<LiveModel0, Any>(itemView, context, picModel, holderInterface) {
    fun reset() {

    }

    override fun initViews(view: View?) {}
}
