/*
 * Puts a list of MixtureModel items into a RecyclerView with two row kinds: view type 233 builds a
 * data-bound HolderPaiHangBangHead, and 234 builds a HolderPaiHangBang. Any other type is left to
 * the base adapter. Each holder receives this adapter as its HolderInterface0520, so a holder's
 * dispatchParams call reaches the AdapterInterface passed to the constructor with its three
 * arguments unchanged.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPaihangbangBinding
import com.zenvabex.app.databinding.ViewholderPaihangbangHeadBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.MixtureModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderPaiHangBang
import com.dalnelin.HolderPaiHangBangHead
import unnamed.BindingComponent

class PaiHangBangAdapter(context: Context?, list: MutableList<MixtureModel>?, adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) :
         BaseRecyclerViewAdapter1023<MixtureModel, Any>(context, list),
        BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {

    init {
        // adapterCallback belongs to the base adapter, and dispatchParams reads it, so holder
        // events only reach the caller if it is assigned here.
        adapterCallback = adapterInterface
    }

    override fun dispatchParams(p0: Any?, p1: Any?, p2: Any?) {
        // With no callback supplied, the holder's event is dropped without error.
        adapterCallback?.let {adapterCallback0->
            adapterCallback0.adapterInterface0(p0, p1, p2)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderPaiHangBangHead) {
            // A null dataList passes null to the holder rather than throwing. The holder's class
            // picks the bind method, so a holder built by the base class is not bound here.
            holder.bindModel(dataList?.get(position), position)
        } else if (holder is HolderPaiHangBang) {
            holder.bindItem(dataList?.get(position), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 233: ranking header, 234: ranking item
        return when (viewType) {
            233 -> {
                val pb: ViewholderPaihangbangHeadBinding = DataBindingUtil.inflate(inflater, R.layout.viewholder_paihangbang_head, parent, false, BindingComponent())
                HolderPaiHangBangHead(pb, context, this)
            }
            234 -> {
                val ib: ViewholderPaihangbangBinding = DataBindingUtil.inflate(inflater, R.layout.viewholder_paihangbang, parent, false, BindingComponent())
                HolderPaiHangBang(ib, context, this)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
