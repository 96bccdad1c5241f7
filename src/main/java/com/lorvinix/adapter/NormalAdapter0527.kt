/*
 * Binds a list of Base models to a RecyclerView, where each model's viewType picks one of three
 * data-bound holder layouts and any other value falls back to the first. Holders are created
 * without listeners. Instead the adapter's listener is passed on every bind, so a listener set
 * later reaches rows as they are bound again. The HolderInterface given to the constructor goes to
 * the base adapter, and the class is open so it can be subclassed.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderNormalItem0527Binding
import com.zenvabex.app.databinding.ViewholderNormalItem0612Binding
import com.zenvabex.app.databinding.ViewholderNormalItem0619Binding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.Base
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderNormal0527
import com.dalnelin.HolderNormal0612
import com.dalnelin.HolderNormal0619
import unnamed.BindingComponent

open class NormalAdapter0527(context: Context?, l: List<Base>?, hi: BaseViewHolder1023.HolderInterface<String, Int>?) : BaseRecyclerViewAdapter1023<Base, Any>(context, l, hi) {

    /**
     * Handed to holders at bind time so they can report an item, some data and a tag.
     */
    interface Adapter0527Interface {
        fun onItemEvent(item: Any?, data: Any?, tag: String?)
    }

    var listener: Adapter0527Interface? = null

    override fun getItemViewType(position: Int): Int {
        // Unlike onBindViewHolder, this does not guard against a null dataList.
        return dataList!![position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataList == null) {
            return
        }
        // Holders of any other class are left unbound.
        when (holder) {
            is HolderNormal0527 -> {
                holder.bindModel(dataList!![position], listener)
            }
            is HolderNormal0612 -> {
                holder.bindData(dataList!![position], listener)
            }
            is HolderNormal0619 -> {
                holder.bindData(dataList!![position], listener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view types of the normal items; unknown types fall back to the 0527 layout
        return when (viewType) {
            197 -> {
                HolderNormal0527(DataBindingUtil.inflate<ViewholderNormalItem0527Binding>(inflater, R.layout.viewholder_normal_item0527, parent, false, BindingComponent()), context,null,null)
            }
            198 -> {
                HolderNormal0612(DataBindingUtil.inflate<ViewholderNormalItem0612Binding>(inflater, R.layout.viewholder_normal_item0612, parent, false, BindingComponent()), context,null,null)
            }
            199 -> {
                HolderNormal0619(DataBindingUtil.inflate<ViewholderNormalItem0619Binding>(inflater, R.layout.viewholder_normal_item0619, parent, false, BindingComponent()), context ,null,null)
            }
            else -> {
                HolderNormal0527(DataBindingUtil.inflate<ViewholderNormalItem0527Binding>(inflater, R.layout.viewholder_normal_item0527, parent, false, BindingComponent()), context,null,null)
            }

        }
    }
}
