/*
 * Feeds a list of MeModel rows to a RecyclerView. Each model's viewType is compared with the
 * ordinals of VmMeFragment.Type to pick one of five holder kinds, and any unmatched value falls
 * back to the generic item holder. Only that item holder is handed itemListener, so item actions
 * reach whatever was set through the property or setItemListenerCompat. models is read directly on
 * every call, so replacing it does not refresh rows that are already shown.
 */
package com.lorvinix.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvabex.app.R
import com.lorvinix.model.MeModel
import com.lorvinix.viewmodel.VmMeFragment
import com.dalnelin.me.HolderMeDivider
import com.dalnelin.me.HolderMeItem
import com.dalnelin.me.HolderMeLogin
import com.dalnelin.me.HolderMeSuggest
import com.dalnelin.me.HolderMeUser

class MeFragmentAdapter(context: Context, models: List<MeModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to every HolderMeItem at bind time, with a string key and an integer value.
     */
    interface ItemInterFace {
        fun onItemAction(key: String?, value: Int?)
    }

    var models: List<MeModel> = models
    var itemListener: ItemInterFace? = null
    lateinit var context: Context
    lateinit var inflater: LayoutInflater

    init {
        this.context = context
        // The inflater is taken once from the constructor's context and reused for every holder.
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here must equal a VmMeFragment.Type ordinal to reach a dedicated
        // holder in onCreateViewHolder.
        return models[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, not the position, chooses the bind call, and HolderMeUser is always
        // passed true as its first argument.
        when (holder) {
            is HolderMeItem -> {
                holder.bindItem(context, models[position], position,itemListener)
            }
            is HolderMeDivider -> {
                holder.bind(models[position], position)
            }
            is HolderMeLogin -> {
                holder.bind(models[position], position)
            }
            is HolderMeUser -> {
                holder.bind(true, models[position], position, context )
            }
            is HolderMeSuggest -> {
                holder.bind(models[position], position, context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VmMeFragment.Type.已登录.ordinal -> {
                HolderMeUser(inflater.inflate(R.layout.viewholder_me_logined, parent, false))
            }
            VmMeFragment.Type.未登录.ordinal -> {
                HolderMeLogin(inflater.inflate(R.layout.viewholder_me_login, parent, false))
            }
            // All three divider types share one layout and holder.
            VmMeFragment.Type.第1分割线.ordinal, VmMeFragment.Type.第2分割线.ordinal, VmMeFragment.Type.第3分割线.ordinal -> {
                HolderMeDivider(inflater.inflate(R.layout.viewholder_me_divider, parent, false))
            }
            VmMeFragment.Type.提意见.ordinal -> {
                HolderMeSuggest(inflater.inflate(R.layout.viewholder_me_suggest, parent, false))
            }
            else -> {
                // Any viewType not listed above, including values that match no Type ordinal,
                // becomes a plain item row.
                HolderMeItem(inflater.inflate(R.layout.viewholder_me_item, parent, false))
            }
        }
    }

    /**
     * Does the same as assigning itemListener, and it takes effect for item rows bound after the
     * call, because the listener is passed in at bind time.
     */
    public fun setItemListenerCompat(itemListener: ItemInterFace?) {
        this.itemListener = itemListener
    }
}
