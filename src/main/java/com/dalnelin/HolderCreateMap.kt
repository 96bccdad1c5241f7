/*
 * Holder for a RelativeLayout that updateText writes to through its first child and that reports
 * taps through callback0520. initViews finds the container and attaches the click listener, so
 * updateText does nothing until initViews has run.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R

class HolderCreateMap : BaseViewHolder1023<String, Int> {

    var container: RelativeLayout? = null

    constructor(itemView: View,

                c: Context?,

                mh: BaseViewHolder1023.HolderInterface<String, Int>?,

                mh520: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?

    ) : super(itemView, c, mh, mh520)

    /**
     * The text is set only when the container exists and its first child is a TextView; otherwise
     * the call is silently ignored.
     */
    fun updateText(s: String?) {

        if (container != null) {

            if (container!!.childCount > 0) {

                val childAt = container?.getChildAt(0)

                if (childAt != null && childAt is TextView) {

                    childAt.text = s
                }
            }
        }
    }

    override fun initViews(view: View?) {

        container = view?.findViewById(R.id.RelativeLayoutVhcmAll)

        if (container != null) {

            container?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {

                    // A tap sends the fixed key "HolderCreateMap" and two empty strings; no
                    // position is sent.
                    callback0520?.dispatchParams("HolderCreateMap", "", "")
                }
            })
        }
    }
}
