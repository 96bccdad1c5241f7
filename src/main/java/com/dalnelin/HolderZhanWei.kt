package com.dalnelin

import android.content.Context
import android.view.View
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel

/**
 * View holder on the bottom base class, typed to LiveModel0; initViews and showPlaceholder have
 * empty bodies, so calling them changes no view.
 */
class HolderZhanWei(itemView: View, context: Context?, picModel: PicModel?,
                    mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolderBottom<LiveModel0, Any>(itemView, context, picModel, mh) {
    override fun initViews(view: View?) {

    }

    fun showPlaceholder(){
    }
}
