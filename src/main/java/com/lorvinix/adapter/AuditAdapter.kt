/*
 * Displays MixtureModel rows: view type 192 inflates a plain HolderAuditList, 217 a data-bound
 * HolderAuditSda, and other types go to the base adapter. One PicModel from
 * ScreenHelper.getPicModelInfo() is read at construction and given to HolderAuditSda both when it
 * is created and at each bind. Holder events reach dispatchParams and pass on to adapterCallback.
 * handleMessage returns false for every message.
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
import com.zenvabex.app.databinding.ViewholderAuditSdaBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAuditList
import com.dalnelin.HolderAuditSda
import unnamed.ComponentSla

class AuditAdapter(c: Context?, l: MutableList<MixtureModel>?) :
        BaseRecyclerViewAdapter1023<MixtureModel, Any>(c, l),
        BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>
        ,Handler.Callback{
    override fun dispatchParams(a: Any?, o: Any?, c: Any?) {
            adapterCallback?.adapterInterface0(a,o,c)
    }
    /**
     * Read once when the adapter is built; the !! uses below throw if it is null.
     */
    private var picModel: PicModel?= ScreenHelper.getPicModelInfo()
    private var helper = WeakCallbackHandler(this)

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val messageSdaBinding: ViewholderAuditSdaBinding

        return when (viewType){
            192 ->{
                val layout = inflater.inflate(R.layout.viewholder_audit_list,  parent, false)
                HolderAuditList(layout)
            }
            217 ->{

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        this.inflater, R.layout.viewholder_audit_sda, parent, false, ComponentSla())
                messageSdaBinding =  binding as ViewholderAuditSdaBinding
                // This adapter is passed as the holder's callback, which routes its events into
                // dispatchParams.
                HolderAuditSda(messageSdaBinding,context,picModel!!,this)
            }
            else ->{
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataList==null){
            return
        }

        if (holder is HolderAuditSda){
            // Only HolderAuditSda rows are bound, using the item's formModel. A null item or
            // formModel throws at !!, and a position past the end of the list throws from get.
            holder.bindModel(dataList?.get(position)?.formModel!!,position,picModel!!)
        }

    }
}
