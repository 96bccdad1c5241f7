/*
 * Lists ShaiDanCityModel items with three holder kinds chosen by view type. View types 193 and 194
 * share one data-binding layout but build HolderCity0 and HolderCity1, and 195 builds HolderCity2
 * from a second layout. Each holder gets this adapter as its interface, so holder events are
 * forwarded by dispatchParams to adapterCallback.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderShaidanCity2Binding
import com.zenvabex.app.databinding.ViewholderShaidanCityBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.ShaiDanCityModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.city.HolderCity0
import com.dalnelin.city.HolderCity1
import com.dalnelin.city.HolderCity2
import unnamed.BindingComponent

class ShaiDanCityAdapter(context: Context, list: List<ShaiDanCityModel>?) : BaseRecyclerViewAdapter1023<ShaiDanCityModel, String>(context, list), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    /**
     * Passed to HolderCity0 and HolderCity1 only when they are created, so changing it later
     * affects only holders made afterwards.
     */
    var displayCount = 4

    /**
     * Forwards holder events unchanged; with no adapterCallback set, the event is dropped.
     */
    override fun dispatchParams(arg0: Any?, arg1: Any?, arg2: Any?) {
        adapterCallback?.adapterInterface0(arg0, arg1, arg2)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null dataList yields a null model, which is still passed on; the three branches bind
        // the same way and differ only in holder class.
        val model: ShaiDanCityModel? = dataList?.get(position)
        if (holder is HolderCity0) {
            holder.bindShaiDanModel(model, position)
        } else if (holder is HolderCity1) {
            holder.bindShaiDanModel(model, position)
        } else if (holder is HolderCity2) {
            holder.bindShaiDanModel(model, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            193 -> {
                // The binding is cast to a nullable type and then forced with !!, so a null
                // inflate result throws when the holder is built.
                val binding: ViewholderShaidanCityBinding? = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.viewholder_shaidan_city, parent, false, BindingComponent()) as ViewholderShaidanCityBinding?
                return HolderCity0(binding!!, context, this, displayCount)
            }
            194 -> {
                val binding: ViewholderShaidanCityBinding? = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.viewholder_shaidan_city, parent, false, BindingComponent()) as ViewholderShaidanCityBinding?
                return HolderCity1(binding!!, context, this, displayCount)
            }
            195 -> {
                val binding: ViewholderShaidanCity2Binding? = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.viewholder_shaidan_city2, parent, false, BindingComponent()) as ViewholderShaidanCity2Binding?
                return HolderCity2(binding!!, context, this)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }
}
