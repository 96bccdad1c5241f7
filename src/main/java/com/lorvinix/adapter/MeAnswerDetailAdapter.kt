/*
 * Shows Info entries as answer detail rows. View type code 191 gets a HolderMeAnswerDetail, which
 * receives the context, the item, its position and the flag and uid given to the constructor.
 */
package com.lorvinix.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.dalnelin.HolderMeAnswerDetail

class MeAnswerDetailAdapter(context: Context?, list: List<Info>?, flag: String?, uidIntent: String?) : BaseRecyclerViewAdapter1023<Info, String>(context, list) {

    /**
     * Starts as "" but init replaces it with the constructor argument, which may be null.
     */
    var flag : String? = ""
    var uid : String? = ""

    init {
        this.flag = flag
        this.uid = uidIntent
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null dataList or a null entry leaves the holder unbound.
        val info: Info? = this.dataList?.get(position)
        when (holder) {
            is HolderMeAnswerDetail ->
                if (info != null) {
                    // flag, uid and context are forced non-null here, so building the adapter with
                    // null for any of them makes binding throw.
                    holder.bindData(this.context!!,info,position,this.flag!!,uid!!)
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type of an answer detail item
        return when (viewType) {
            191 ->
                HolderMeAnswerDetail(inflater.inflate(R.layout.viewholder_me_answer_detail, parent, false))
            else ->
                super.onCreateViewHolder(parent, viewType)
        }
    }

}
