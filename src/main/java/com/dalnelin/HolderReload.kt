/*
 * A row that lets the user retry loading. Tapping the reload text calls holderInterface.reload
 * with the base class's cachedType and sends a HolderReload event through callback0520; each call
 * is skipped when its interface is null.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R

class HolderReload(itemView: View, c: Context?,
                   mh: BaseViewHolder1023.HolderInterface<String, Int>?,
                   mh520: BaseViewHolder1023.HolderInterface0520<Any?, Any, Any>?) :
    BaseViewHolder1023<String, Int>(itemView, c, mh, mh520) {

    var desView: TextView? = null

    override fun initViews(view: View?) {
        view?.findViewById<TextView>(R.id.tv_holderReload)?.setOnClickListener {
            holderInterface?.reload("", BaseViewHolder1023.cachedType)
            callback0520?.dispatchParams("HolderReload", "", "")
        }

        // Taps on the surrounding layout are taken and ignored, so only the reload text starts a
        // reload.
        view?.findViewById<RelativeLayout>(R.id.relativeLayout_holderReload)?.setOnClickListener(EmptyClickListener)

        // If the cast fails, desView stays null and showMessage then does nothing.
        try {
            desView = view?.findViewById<View>(R.id.tv_holderReload_des) as TextView?
        }catch (e: Exception){

        }
    }


    /**
     * A null or empty message keeps the description as it is.
     */
    fun showMessage(s: String?) {
        if (s != null && !"".equals(s, ignoreCase = true)) {
            desView?.setText(s)
        }
    }
}
