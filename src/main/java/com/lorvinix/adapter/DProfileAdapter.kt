/*
 * Builds a RecyclerView adapter whose rows come from four data-bound layouts, each picked by a
 * view-type code, and bound from ProfileModel items. Every holder gets this adapter as its
 * callback. The adapter relays two of the holders' string keys to the AdapterInterface supplied by
 * the owner, always with empty strings as the two parameters, so the owner learns the key but none
 * of the holder's data. Other view types go to the base adapter, and other keys are dropped.
 */
package com.lorvinix.adapter

import android.content.Context
import com.lorvinix.model.Base
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderProfileHeadBinding
import com.zenvabex.app.databinding.ViewholderProfileListBinding
import com.zenvabex.app.databinding.ViewholderProfileMarginBinding
import com.zenvabex.app.databinding.ViewholderProfileStrategyBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.adapter.BaseRecyclerViewAdapter1023.AdapterInterface
import com.lorvinix.model.ProfileModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderProfileHead
import com.dalnelin.HolderProfileList
import com.dalnelin.HolderProfileMargin
import com.dalnelin.HolderProfileStrategy
import unnamed.BindingComponent

class DProfileAdapter(context: Context?,
                      dataList: List<Base?>?,
                      mAdapterInterface: AdapterInterface)
    : BaseRecyclerViewAdapter1023<ProfileModel,Any>(context,dataList as List<ProfileModel>?),
        AdapterInterface,BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>, Handler.Callback{

    init {
        adapterCallback = mAdapterInterface
        // Registering as callback0520 has to happen during construction, because each holder
        // created below is handed this same instance and reports back through dispatchParams.
        callback0520 = this
    }

    /**
     * Only "HolderProfileStrategy" and "HolderReload" reach the owner. parm0 and parm1 are
     * discarded, and any other key is ignored.
     */
    override fun dispatchParams(key: Any?, parm0: Any?, parm1: Any?) {
        when(key){
            "HolderProfileStrategy"->{
                adapterCallback?.adapterInterface0(key,"","")
            }
            "HolderReload"->{
                adapterCallback?.adapterInterface0(key,"","")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Codes 222 to 225 map in order to the head, margin, strategy and list holders. Any other
        // code drops to the base adapter's onCreateViewHolder.
        when(viewType){
           222->{
               val binding= DataBindingUtil.inflate<ViewholderProfileHeadBinding>(inflater,
                       R.layout.viewholder_profile_head,
                       parent,
                       false,
                       BindingComponent())
               return HolderProfileHead(binding,context,this)
            }
            223->{
                val binding= DataBindingUtil.inflate<ViewholderProfileMarginBinding>(inflater,
                        R.layout.viewholder_profile_margin,
                        parent,
                        false,
                        BindingComponent())
                return HolderProfileMargin(binding,context,this)
            }
            224->{
                val binding= DataBindingUtil.inflate<ViewholderProfileStrategyBinding>(inflater,
                        R.layout.viewholder_profile_strategy,
                        parent,
                        false,
                        BindingComponent())
                return HolderProfileStrategy(binding,context,this)
            }
            225->{
                val binding= DataBindingUtil.inflate<ViewholderProfileListBinding>(inflater,
                        R.layout.viewholder_profile_list,
                        parent,
                        false,
                        BindingComponent())
                return HolderProfileList(binding,context,this)
            }
            else->{}
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun adapterInterface0(key: Any?, parm0: Any?, parm1: Any?) {}

    override fun handleMessage(msg: Message): Boolean = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list binds nothing. A non-ProfileModel item, or a holder of a type not tested
        // here, is skipped.
        if(dataList!=null){

            // Indexing by position assumes the list still matches the item count the base adapter
            // reported.
            val item = (dataList as List<*>)[position]
            if(item is ProfileModel){
                val model = item
                if(holder is HolderProfileHead){
                    holder.bindProfile(model,position)
                }else if(holder is HolderProfileMargin){
                    holder.bindData(model,position)
                }else if(holder is HolderProfileStrategy){
                    holder.bindData(model,position)
                }else if(holder is HolderProfileList){
                    holder.bindData(model,position)
                }
            }
        }
    }
}
