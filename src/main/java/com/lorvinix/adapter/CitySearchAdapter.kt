/*
 * Shows Base0 items for a city search in one of two data-bound layouts. View type 275 builds
 * HolderIngIng from search_ing_layout, 276 builds HolderSearchCityFail from search_fail_layout,
 * and other types fall through to the base adapter. Both holders get this adapter as their
 * callback, so their events reach dispatchParams and go on to adapterCallback when one is set.
 * Each row's Base0 item is handed to whichever of the two holder types the row has.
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
import com.zenvabex.app.databinding.SearchFailLayoutBinding
import com.zenvabex.app.databinding.SearchIngLayoutBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.base.Base0
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderIngIng
import com.dalnelin.HolderSearchCityFail
import unnamed.ComponentSla

class CitySearchAdapter(c: Context?, l: MutableList<Base0>?) :
        BaseRecyclerViewAdapter1023<Base0, Any>(c, l),
        BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>
        ,Handler.Callback{
    override fun dispatchParams(a: Any?, o: Any?, c: Any?) {
            adapterCallback?.adapterInterface0(a,o,c)
    }
    /**
     * Wraps this adapter as a Handler.Callback; handleMessage returns false for every message.
     */
    private var helper = WeakCallbackHandler(this)

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val messageSdaBinding:  SearchIngLayoutBinding
        val messageSdaBinding2:  SearchFailLayoutBinding
        return when (viewType){
            275 ->{

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        this.inflater, R.layout.search_ing_layout, parent, false, ComponentSla())
                // The cast is valid only because the binding was inflated from search_ing_layout;
                // the same pairing applies to search_fail_layout below.
                messageSdaBinding =  binding as SearchIngLayoutBinding
                HolderIngIng( messageSdaBinding,context,this)

            }
            276 ->{

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        this.inflater, R.layout.search_fail_layout, parent, false, ComponentSla())
                messageSdaBinding2 =  binding as SearchFailLayoutBinding
                HolderSearchCityFail(messageSdaBinding2,context,this)
            }
            else ->{
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list skips binding. Otherwise, a null item at the position throws at !!. A holder
        // has one type, so at most one of the two binds below runs.
        if (dataList==null){
            return
        }
        if (holder is HolderIngIng){
            holder.bindBase(dataList?.get(position)!!,position)

        }

        if (holder is HolderSearchCityFail){
            holder.bindFailMessage(dataList?.get(position)!!,position)

        }


    }
}
