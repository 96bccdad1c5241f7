/*
 * Shows ShaiDanCityModel items, each as one HolderNormal0603 row from a single data-binding
 * layout, whatever the view type.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderNormalItem0603Binding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.ShaiDanCityModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderNormal0603
import unnamed.BindingComponent

class ShaiDanCitySearchAdapter(context: Context, list: List<ShaiDanCityModel>?) : BaseRecyclerViewAdapter1023<ShaiDanCityModel, String>(context, list), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {

    /**
     * Forwards holder events to adapterCallback when one is set.
     */
    override fun dispatchParams(arg0: Any?, arg1: Any?, arg2: Any?) {
        adapterCallback?.adapterInterface0(arg0, arg1, arg2)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no list, nothing is bound for the row.
        if (dataList != null) {
            if (holder is HolderNormal0603) {
                // The callback is passed at bind time, so one set later reaches rows when they are
                // next bound.
                holder.bindData(dataList!![position], adapterCallback)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewholderNormalItem0603Binding? = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.viewholder_normal_item0603, parent, false, BindingComponent()) as ViewholderNormalItem0603Binding?
        return HolderNormal0603(binding!!, context,null)
    }
}
