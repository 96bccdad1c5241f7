/*
 * Fills one city row with its name, region title and code, and forwards taps on the whole row to
 * the holder's callback. It skips this work when the row's name view already carries the same
 * position in its tag.
 */
package com.dalnelin.city

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.ViewholderCity3Binding
import com.lorvinix.model.CityModel2023
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.BaseViewHolder1023.HolderInterface0520

class HolderCity3(bind: ViewDataBinding, context: Context?, mh: HolderInterface0520<Any, Any, Any>?):
    BaseViewHolder1023<Any, Any>(bind, context, mh) {

    var binding: ViewholderCity3Binding? = null

    init {
        binding = bind as ViewholderCity3Binding
    }

    override fun initViews(view: View?) {

    }

    fun bindCityModel(model: CityModel2023?, position: Int, ratio: Float) {
        model ?: return
        // Skip rebinding when this position is already shown
        val tag = binding?.nameText?.tag
        if (tag is Int && position == tag) return
        binding?.nameText?.tag = position

        binding?.nameText?.text = model.cityName
        binding?.root?.setOnClickListener {
            callback0520?.dispatchParams(model, position, "")
        }
        // A null regionModel yields null for both region fields, which leaves those two text views
        // blank rather than failing.
        val marketName = model.regionModel?.tagTitleEn
        binding?.regionText?.setText(marketName)

        val code = model.regionModel?.gname
        binding?.codeText?.setText(code)
    }
}
