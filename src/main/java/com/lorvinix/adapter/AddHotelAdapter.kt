/*
 * Adapts a nullable list of MapModel rows to RecyclerView holders, choosing a layout by view type.
 * View type 211 inflates a plain view for HolderXiangGuanTop, 289 inflates a data-bound layout for
 * HolderAddHotel, and any other type goes to the base adapter. Each HolderAddHotel gets this
 * adapter as its callback, so its events come back through dispatchParams and are passed on to
 * adapterCallback when one is set. Both WeakCallbackHandler instances route messages to
 * handleMessage, which returns false for every message.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderAddhotelBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MapModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAddHotel
import com.dalnelin.HolderXiangGuanTop
import unnamed.ComponentSla

class AddHotelAdapter(c: Context, l: MutableList<MapModel>?) :
        BaseRecyclerViewAdapter1023<MapModel, Any>(c, l),
        BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>
        ,BaseRecyclerViewAdapter1023.AdapterInterface
        ,Handler.Callback{
    // Required by AdapterInterface; calls that arrive here are ignored.
    override fun adapterInterface0(a: Any?, o: Any?, c: Any?) {

    }

    var helper:WeakCallbackHandler?=WeakCallbackHandler(this)
    private val secondHelper = WeakCallbackHandler(this)

    override fun handleMessage(msg: Message): Boolean {

        return false
    }
    // Forwards the holder's three parameters unchanged; when adapterCallback is null the call is
    // dropped.
    override fun dispatchParams(a: Any?, o: Any?, c: Any?) {
        val ai = adapterCallback
         " - - - adapter .params() , $a  ,   $o,   $c"
        ai?.adapterInterface0(a,o,c)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val msgAdapterBinding : ViewholderAddhotelBinding
        when (viewType){

            211 ->{
                val v1 = inflater.inflate(R.layout.viewholder_xiang_guan_top, parent, false)
                return  HolderXiangGuanTop(v1)
            }
            289 ->{
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        this.inflater, R.layout.viewholder_addhotel, parent, false, ComponentSla())
                // The cast holds only because the binding was inflated from viewholder_addhotel;
                // inflating another layout here would throw ClassCastException.
                msgAdapterBinding =  binding as ViewholderAddhotelBinding
                return  HolderAddHotel(msgAdapterBinding,context,this)
            }
            else->{
                return  super.onCreateViewHolder(parent, viewType)
            }
        }
    }




    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Guards against a null list or a stale position: with 3 items, position 3 returns without
        // binding. HolderXiangGuanTop and base-adapter holders are never bound here.
        if (dataList==null|| position >= (dataList?.size ?:0)){
            return
        }

        if (holder is HolderAddHotel){
            holder.bindData(dataList!![position],position)
        }
    }




}
