/*
 * Binds a single title line for one city, from either a CityModel2023 or a ShaiDanCityModel, and
 * reports taps on that title. Each bind method stores the position in the title's tag and returns
 * early when the same position comes again. Otherwise it sets the city name and replaces the click
 * listener.
 */
package com.dalnelin.city

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.ViewholderShaidanCity2Binding
import com.lorvinix.model.CityModel2023
import com.lorvinix.model.ShaiDanCityModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.BaseViewHolder1023.HolderInterface0520

class HolderCity2(bind: ViewDataBinding, context: Context?, mh: HolderInterface0520<Any, Any, Any>?):
        BaseViewHolder1023<Any, Any>(bind, context, mh) {

        var binding: ViewholderShaidanCity2Binding? = null

        init {
                binding = bind as ViewholderShaidanCity2Binding
        }

        override fun initViews(view: View?) {

        }

        fun bindCityModel(model: CityModel2023?, position: Int) {
                model ?: return
                // Skip rebinding when this position is already shown
                val tag = binding?.titleText?.tag
                if (tag is Int && position == tag) return
                binding?.titleText?.tag = position

                binding?.titleText?.text = model.cityName
                // The listener captures this call's model and position, and a tap passes them with
                // an empty string to the holder's callback; with no callback the tap does nothing.
                binding?.titleText?.setOnClickListener {
                        callback0520?.dispatchParams(model, position, "")
                }
        }

        fun bindShaiDanModel(model: ShaiDanCityModel?, position: Int) {
                model ?: return
                val tag = binding?.titleText?.tag
                if (tag is Int && position == tag) return
                binding?.titleText?.tag = position

                binding?.titleText?.text = model.cityName
                binding?.titleText?.setOnClickListener {
                        callback0520?.dispatchParams(model, position, "")
                }
        }

}
