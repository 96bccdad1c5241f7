/*
 * Binds a search result row with a subject and a type and reports a tap on the row to the
 * callback. A null model leaves the row's views as they were.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View

import com.zenvabex.app.databinding.ItemMapZdySearchBinding
import com.lorvinix.model.SearchModel

class HolderSearchZdy(bind: ViewDataBinding, context: Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)   : BaseViewHolder1023<Any, Any>(bind, context, callback) {
    var binding: ItemMapZdySearchBinding? = null

    init {
        binding = bind as ItemMapZdySearchBinding?
    }
    override fun initViews(view: View?) {
    }

    fun  bindData(model: SearchModel?, pos: Int){
        model?.let {
            binding?.subtitleText?.setText(it.subject);
            binding?.addressText?.setText(it.type);
            binding?.layoutRoot?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The whole model is sent, with the tag "HolderSearchZdy", so the receiver
                    // gets every field of the tapped row.
                    callback0520?.dispatchParams("HolderSearchZdy", model, null);

                }

            })

        }
       " setData   = " + model?.subject;
    }
}
