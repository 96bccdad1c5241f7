/*
 * A view holder that puts params1 of either a Base0 or a SearchModel into the binding's ingText
 * view. The cast in init throws if the holder gets any other binding type.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.SearchIngLayoutBinding
import com.lorvinix.model.SearchModel
import com.lorvinix.model.base.Base0

class HolderIngIng(
        bind: ViewDataBinding,
        context: Context?,
        holderInterface: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?
) : BaseViewHolder1023<Any?, Any?>(bind, context, holderInterface){

    var binding:SearchIngLayoutBinding?=null

    init{
        var categoryHeaderBinding = bind as SearchIngLayoutBinding?
        binding = categoryHeaderBinding
    }
    override fun initViews(view: View?) {
    }

    /**
     * Both bind methods ignore p, and their text stays unset when the binding is null.
     */
    fun bindBase(base0: Base0, p:Int )
    {
        binding?.ingText?.setText(base0.params1)


    }

    fun bindSearch(base0: SearchModel, p:Int )
    {
        binding?.ingText?.setText(base0.params1)


    }


}
