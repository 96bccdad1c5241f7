/*
 * Binds a titled grid row inside a list: the constructor casts the binding and sets the grid's
 * column count, then one of two bind methods builds a fresh grid adapter from either a city model
 * or a ShaiDan model. Both bind methods share the title view's tag as a record of the last bound
 * position, so repeated calls for the same position leave the row as it is, and both hand the
 * holder's callback to the grid adapter.
 */
package com.dalnelin.city

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.ViewholderShaidanCityBinding
import com.lorvinix.adapter.CityAdapter2
import com.lorvinix.adapter.ShaiDanCityAdapter2
import com.lorvinix.model.CityModel2023
import com.lorvinix.model.ShaiDanCityModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.BaseViewHolder1023.HolderInterface0520

class HolderCity0(bind: ViewDataBinding, context: Context?, mh: HolderInterface0520<Any, Any, Any>?, numColumns: Int) :
    BaseViewHolder1023<Any, Any>(bind, context, mh) {

    var binding: ViewholderShaidanCityBinding? = null
    var columns = 3
    init {
        // The cast throws if the binding passed in is not a ViewholderShaidanCityBinding, so this
        // holder only works with that layout.
        binding = bind as ViewholderShaidanCityBinding
        columns = numColumns
        binding?.gridView?.numColumns = numColumns
        binding?.gridView?.setPadding(0, 0, 0, 0)
    }

    override fun initViews(view: View?) {

    }

    fun bindCityModel(model: CityModel2023?, position: Int, ratio: Float) {
        model ?: return
        model.list?:return
        // Null or empty lists return before the tag is written, so the tag from an earlier
        // position stays in place.
        if(model.list!!.size<=0)return
        // Skip rebinding when this position is already shown
        val tag = binding?.titleText?.tag
        if (tag is Int && position == tag) return
        binding?.titleText?.tag = position

        val gridAdapter = CityAdapter2(context, model.list!!)
        gridAdapter.setCallback(callback0520 as BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?)
        gridAdapter.ratio = ratio

        binding?.gridView?.adapter = gridAdapter
        val title = model.params1
        binding?.titleText?.text = title
    }

    fun bindShaiDanModel(model: ShaiDanCityModel?, position: Int) {
        model ?: return
        model.list?:return
        if(model.list!!.size<=0)return
        val tag = binding?.titleText?.tag
        if (tag is Int && position == tag) return
        binding?.titleText?.tag = position

        val gridAdapter = ShaiDanCityAdapter2(context, model.list!!)
        gridAdapter.setCallback(callback0520 as BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?)
        binding?.gridView?.adapter = gridAdapter
        val title = model.params1
        binding?.titleText?.text = title
    }
}
