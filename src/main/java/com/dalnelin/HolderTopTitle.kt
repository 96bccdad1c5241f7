package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.ViewholderTopTitleBinding
import com.lorvinix.util.StringUtils

class HolderTopTitle(bind: ViewDataBinding, context: Context?,
                     mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(bind, context, mh) {
    var binding:ViewholderTopTitleBinding? = null
    init {
        // The cast throws ClassCastException if bind is not a ViewholderTopTitleBinding.
        binding = bind as ViewholderTopTitleBinding
    }
    override fun initViews(view: View?) {
    }

    fun showTitle(title:String?,number:Int){
        // A null or empty title clears the text, so a reused holder shows no old text.
        if (StringUtils.isEmpty(title)) { binding?.actionText?.setText(""); return }
        binding?.actionText?.setText(title)
    }

}
