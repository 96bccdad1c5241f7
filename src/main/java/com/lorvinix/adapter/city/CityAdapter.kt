/*
 * Binds nullable city models into a RecyclerView through three holder kinds, chosen by view type.
 * onCreateViewHolder inflates a data-binding layout for codes 193, 194 and 195 and hands the
 * holder this adapter, plus spanCount for the first two. Any other code falls back to the base
 * adapter. onBindViewHolder then gives each holder its model, its position and the current
 * itemScale. Holders report events back through dispatchParams, which forwards them unchanged to
 * adapterCallback.
 */
package com.lorvinix.adapter.city

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderCity3Binding
import com.zenvabex.app.databinding.ViewholderShaidanCityBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.CityModel2023
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.city.HolderCity0
import com.dalnelin.city.HolderCity1
import com.dalnelin.city.HolderCity3

import unnamed.BindingComponent

class CityAdapter(context: Context, list: List<CityModel2023?>?) :
    BaseRecyclerViewAdapter1023<CityModel2023?, String?>(context, list),
    BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    /**
     * Read only when a holder is created, so a later change reaches only newly inflated
     * HolderCity0 and HolderCity1 rows; HolderCity3 never receives it.
     */
    var spanCount = 4
    /**
     * Passed on every bind, so a new value shows on a row the next time that row is rebound.
     */
    var itemScale = 1f

    /**
     * When no adapterCallback is set, holder events are dropped silently.
     */
    override fun dispatchParams(o: Any?, o1: Any?, o2: Any?) {
        val adapterInterface = adapterCallback
        adapterInterface?.adapterInterface0(o, o1, o2)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null dataList gives holders a null model instead of throwing; a non-null list must
        // still cover position.
        val model = if (dataList != null) dataList!![position] else null
        if (holder is HolderCity0) {
            holder.bindCityModel(model, position, itemScale)
        } else if (holder is HolderCity1) {
            holder.bindCityModel(model, position, itemScale)
        } else if (holder is HolderCity3) {
            holder.bindCityModel(model, position, itemScale)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        holder = when (viewType) {
            // Codes 193 and 194 inflate the same layout but wrap it in different holder classes.
            193 -> {
                val binding0: ViewholderShaidanCityBinding = DataBindingUtil.inflate(
                    inflater, R.layout.viewholder_shaidan_city, parent, false, BindingComponent()
                )
                HolderCity0(binding0, context, this, spanCount)
            }

            194 -> {
                val binding1: ViewholderShaidanCityBinding = DataBindingUtil.inflate(
                    inflater, R.layout.viewholder_shaidan_city, parent, false, BindingComponent()
                )
                HolderCity1(binding1, context, this, spanCount)
            }

            195 -> {
                val binding3: ViewholderCity3Binding = DataBindingUtil.inflate(
                    inflater, R.layout.viewholder_city3, parent, false, BindingComponent()
                )
                HolderCity3(binding3, context, this)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
        return holder
    }
}
