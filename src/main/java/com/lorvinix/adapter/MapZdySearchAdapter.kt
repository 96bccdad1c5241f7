/*
 * Adapts a list of SearchModel entries to a RecyclerView by choosing one of four data-bound
 * holders for each view type code and binding each row to its model. Each holder gets this adapter
 * as its holder interface, so anything a holder reports through dispatchParams goes to the base
 * adapter's adapterCallback. getItemViewType is not overridden here, so the inherited one decides
 * which code each row gets. Messages reaching handleMessage are left unhandled.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ItemMapZdySearchBinding
import com.zenvabex.app.databinding.ItemMapZdySearchJianyiBinding
import com.zenvabex.app.databinding.SearchFailLayoutBinding
import com.zenvabex.app.databinding.SearchIngLayoutBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.SearchModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderIngIng
import com.dalnelin.HolderSearchCityFail
import com.dalnelin.HolderSearchZdy
import com.dalnelin.HolderSearchZdyJianYi
import unnamed.BindingComponent

class MapZdySearchAdapter(context: Context?, list: List<SearchModel>?) : BaseRecyclerViewAdapter1023<SearchModel, Any>(context, list), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>, Handler.Callback {

    private val dispatcher = WeakCallbackHandler(this)

    /**
     * Forwards the holder's three values unchanged, and the safe call drops them when no
     * adapterCallback is set.
     */
    override fun dispatchParams(p0: Any?, p1: Any?, p2: Any?) {
        adapterCallback?.adapterInterface0(p0, p1, p2)
    }

    /**
     * Returning false for every message means this adapter never consumes one.
     */
    override fun handleMessage(p0: Message): Boolean {
        return false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null dataList binds nothing, and a null entry at the position makes the !! throw.
        if (this.dataList != null) {
            when (holder) {
                is HolderIngIng ->
                    holder.bindSearch(dataList!![position]!!, position)
                is HolderSearchCityFail ->
                    holder.bindFailSearch(dataList!![position]!!, position)
                is HolderSearchZdy ->
                    holder.bindData(dataList!![position]!!, position)
                is HolderSearchZdyJianYi ->
                    holder.bindData(dataList!![position]!!, position)
                else ->
                    return
            }
        } else {
            return
        }
    }

    /**
     * Every known code inflates its layout with a fresh BindingComponent and passes this adapter
     * to the holder. Any other code is created by the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view types of the search list items
        return when (viewType) {
            275 -> HolderIngIng(DataBindingUtil.inflate<SearchIngLayoutBinding>(inflater, R.layout.search_ing_layout, parent, false, BindingComponent()), context, this)
            276 -> HolderSearchCityFail(DataBindingUtil.inflate<SearchFailLayoutBinding>(inflater, R.layout.search_fail_layout, parent, false, BindingComponent()), context, this)
            277 -> HolderSearchZdy(DataBindingUtil.inflate<ItemMapZdySearchBinding>(inflater, R.layout.item_map_zdy_search, parent, false, BindingComponent()), context, this)
            286 -> HolderSearchZdyJianYi(DataBindingUtil.inflate<ItemMapZdySearchJianyiBinding>(inflater, R.layout.item_map_zdy_search_jianyi, parent, false, BindingComponent()), context, this)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
