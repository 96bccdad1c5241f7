/*
 * Shows one failure text in a search list row and reports taps on it. Both bind methods put
 * params1 into failTextB and set a click listener that passes the same text to the callback,
 * tagged "fail". The cast in init needs the binding passed in to be a SearchFailLayoutBinding.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View

import com.zenvabex.app.databinding.SearchFailLayoutBinding
import com.lorvinix.model.SearchModel
import com.lorvinix.model.base.Base0

/**
 * 搜索城市-holder
 *
 */

class HolderSearchCityFail(bind: ViewDataBinding, context: Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any,Any>(bind, context, callback) {
    var binding: SearchFailLayoutBinding? = null

    init {
        binding = bind as SearchFailLayoutBinding?
    }

    override fun initViews(view: View?) {

    }


    fun bindFailMessage(base: Base0,position: Int) {
        binding?.failTextB?.text=base.params1
        binding?.failTextB?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // params1 is read when the row is tapped, not when it is bound, so a later change
                // to the model's params1 is what gets dispatched.
                callback0520?.dispatchParams("fail",base.params1,null)
            }
        })
    }
    fun bindFailSearch(model: SearchModel, position: Int) {
        binding?.failTextB?.text=model.params1
        binding?.failTextB?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callback0520?.dispatchParams("fail",model.params1,null)
            }
        })
    }
}
