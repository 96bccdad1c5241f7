package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.util.StringUtils

/**
 * The "more" row of the live detail list. Its text is the row's title; a tap goes to the adapter
 * as dispatchParams("HolderMore0", position, view).
 */
class HolderMore0(bind: ViewDataBinding, context: Context?,
                  mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(bind, context, mh) {
    var moreText: TextView? = null

    override fun initViews(view: View?) {
    }

    fun bindText(title: String?, position: Int) {
        if (moreText == null) {
            moreText = itemView.findViewById<View>(R.id.tvMore0) as TextView?
        }
        if (!StringUtils.isEmpty(title)) {
            moreText?.text = title
        } else {
            moreText?.text = ""
        }
        itemView.setOnClickListener { v -> callback0520?.dispatchParams("HolderMore0", position, v) }
    }
}
