/*
 * Lists LazyModel entries as HolderCatalogue0 rows, with a bottom spacer row for view type 254.
 * Each catalogue holder is built with this adapter as its listener. dispatchParams turns an Int
 * tag into a call on the constructor's callback, which receives the tag and the matching model.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderCatalogue0Binding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.LazyModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderBottomKong
import com.dalnelin.HolderCatalogue0
import unnamed.BindingComponent

class LazyCatalogueAdapter(ctx: Context?, items: List<LazyModel>?, mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) :
        BaseRecyclerViewAdapter1023<LazyModel, String>(ctx, items), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    init {
        adapterCallback = mAdapterInterface
    }

    override fun dispatchParams(tag: Any?, data: Any?, position: Any?) {
        // The tag is the clicked item's position
        if (tag != null && tag is Int) {
            adapterCallback?.adapterInterface0(tag, dataList!![tag], null)
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position_count: Int) {
        when (holder) {
            is HolderCatalogue0 -> {
                // dataList!! means binding a catalogue row needs a list to be set.
                holder.bindModel(dataList!![position_count], position_count)
            }
            is HolderBottomKong -> {
                // The spacer is sized from the dp100 dimension in pixels with a light gray
                // background.
                holder.updateLayout(null, context!!.resources.getDimension(R.dimen.dp100).toInt(), R.color.gray_f6f6f6, position_count)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            254 -> {
                val convertView = inflater.inflate(R.layout.viewholder_else_null, parent, false)
                return HolderBottomKong(convertView)
            }
            else -> {
                // Every type but 254 becomes a catalogue row, so this adapter never uses the base
                // adapter's holders.
                val binding = DataBindingUtil.inflate<ViewholderCatalogue0Binding>(inflater, R.layout.viewholder_catalogue0, parent, false, BindingComponent())

                return HolderCatalogue0(binding, context, this)
            }
        }


    }
}
