/*
 * Binds a suggestion row with a subject and a type and shows or hides its icon depending on the
 * type. Unlike HolderSearchZdy, it sets no click listener.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View

import com.zenvabex.app.databinding.ItemMapZdySearchJianyiBinding
import com.lorvinix.model.SearchModel

class HolderSearchZdyJianYi(bind: ViewDataBinding, context: Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(bind, context, callback) {
    var binding: ItemMapZdySearchJianyiBinding? = null

    init {
        binding = bind as ItemMapZdySearchJianyiBinding?
    }

    override fun initViews(view: View?) {
    }

    fun bindData(model: SearchModel?, pos: Int) {
        model?.let {
            binding?.subtitleText?.setText(it.subject);
            binding?.addressText?.setText(it.type);
            // The icon is made INVISIBLE, keeping its space, only for this one type string,
            // compared case-insensitively. Every other type makes it visible again, which resets
            // recycled rows.
            if ("sifangnodata1212".equals(model?.type, ignoreCase = true)) {
                binding?.icon?.setVisibility(View.INVISIBLE);

            } else {
                binding?.icon?.setVisibility(View.VISIBLE);
            }

        }
    }

}
