/*
 * Binds a mixed list to two promotion layouts: view type 174 builds a HolderPromotionsList and 175
 * builds a HolderPromotionsYearMonth, both from data-binding layouts. Other types go to the base
 * adapter. Only PromotionsModel items are bound, and the holder's class decides whether the item
 * appears as a full promotion or as a year-month row. One CircleTransform and one
 * SharedPreferences handle, both created at construction, are shared with every list holder
 * through setup.
 */
package com.lorvinix.adapter

import android.content.Context
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPromotionsListBinding
import com.zenvabex.app.databinding.ViewholderPromotionsYearMonthBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.ClickShowPercentUtil
import com.mvc.widget.CircleTransform
import com.lorvinix.model.Base
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.UserSession
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderPromotionsList
import com.dalnelin.HolderPromotionsYearMonth
import unnamed.BindingComponent

class PromotionsListAdapter(
    listener: UserSession?,
    context: Context?,
    list: List<Any>?,
    holderInterface: BaseViewHolder1023.HolderInterface<String, Int>?,
    promotionCallback: PromtionAdapterInterface?
) : BaseRecyclerViewAdapter1023<Any, String>(context, list, holderInterface) {

    var listener: UserSession? = null
    private var selectionState: CircleTransform? = null
    var promotionCallback: PromtionAdapterInterface? = null
    var preferences: SharedPreferences? = null

    /**
     * Owner-side callback. Within this adapter, only onPromotionsUpdated is invoked, and only
     * while rows are being bound.
     */
    interface PromtionAdapterInterface {
        fun onPromotionsUpdated()
        fun onPromotionsReset()
    }

    init {
        // Created once so that every list row shares the same transform instance.
        selectionState = CircleTransform()
        this.listener = listener
        this.promotionCallback = promotionCallback
        // If the base adapter's context is null, preferences stays null and holders receive null.
        // The file name matches the one in PromotionsListCalendarAdapter, so both adapters open
        // the same preferences.
        preferences = this.context?.getSharedPreferences("sharedpreferencespromotions1126", Context.MODE_PRIVATE)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list or a null item binds nothing and sends no callback.
        val dataItem: Any? = dataList?.get(position)

        dataItem?.let {
            if (dataItem is PromotionsModel) {
                val dataModel = dataItem
                if (holder is HolderPromotionsList) {
                    // setup runs on every bind, before showPromotion, so a recycled holder is
                    // always reconfigured with this adapter's listener, transform and preferences.
                    // selectionState is set in init and never cleared in this class, so the
                    // non-null assertion holds.
                    holder.setup(listener, selectionState!!, preferences)
                    holder.showPromotion(dataModel, position)
                } else if (holder is HolderPromotionsYearMonth) {
                    val year_month = dataModel
                    holder.bindYearMonth(year_month, position)
                }

                // Fires for any bound PromotionsModel row, whatever its holder type, but only when
                // canSendScrollEvent returns true.
                if (ClickShowPercentUtil.getInstance().canSendScrollEvent()) {
                    promotionCallback?.onPromotionsUpdated()
                }


            } else if (dataItem is Base) {
            }
        }
    }

    fun validateInfo(info: PromotionsModel, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            174 -> {
                val ib = DataBindingUtil.inflate<ViewholderPromotionsListBinding>(inflater, R.layout.viewholder_promotions_list, parent, false, BindingComponent())
                return HolderPromotionsList(ib!!, context, null, null)
            }
            175 -> {
                val ib = DataBindingUtil.inflate<ViewholderPromotionsYearMonthBinding>(inflater, R.layout.viewholder_promotions_year_month, parent, false, BindingComponent())
                return HolderPromotionsYearMonth(ib!!, context, null, null)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

}
