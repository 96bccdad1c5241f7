/*
 * Binds a mixed list for a calendar-style promotions view. View type 174 inflates a data-bound
 * HolderPromotionsListCalendar, 185 inflates a plain-view HolderPromotionsCalendarNum, and other
 * types come from the base adapter. Each PromotionsModel item goes to its holder's own bind
 * method, chosen by holder class; this includes HolderNoData rows, which are not built in this
 * class. The adapter opens the same preferences file as PromotionsListAdapter and shares one
 * CircleTransform with all list holders.
 */
package com.lorvinix.adapter

import android.content.Context
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPromotionsListCalendarBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.widget.CircleTransform
import com.lorvinix.model.Base
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.UserSession
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderNoData
import com.dalnelin.HolderPromotionsCalendarNum
import com.dalnelin.HolderPromotionsListCalendar
import unnamed.BindingComponent

class PromotionsListCalendarAdapter(
    listener: UserSession?,
    context: Context?,
    list: List<Any>?,
    holderInterface: BaseViewHolder1023.HolderInterface<String, Int>?
) : BaseRecyclerViewAdapter1023<Any, String>(context, list, holderInterface) {
    var listener: UserSession? = null
    private var selectionState: CircleTransform? = null
    var preferences: SharedPreferences? = null

    init {
        selectionState = CircleTransform()
        this.listener = listener
        // A null context leaves preferences null, and holders then receive null.
        preferences = this.context?.getSharedPreferences("sharedpreferencespromotions1126", Context.MODE_PRIVATE)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list or a null item leaves the holder unbound.
        val dataItem: Any? = dataList?.get(position)

        dataItem?.let {
            if (dataItem is PromotionsModel) {

                val info = dataItem

                if (holder is HolderPromotionsListCalendar) {
                    // setup is repeated on each bind, before showPromotion, so recycled holders
                    // always get the current listener, transform and preferences.
                    holder.setup(listener, selectionState!!, preferences)
                    holder.showPromotion(info, position)

                } else if (holder is HolderPromotionsCalendarNum) {
                    holder.bindData(info, position)
                } else if (holder is HolderNoData) {
                    // Unlike the other holders, HolderNoData is bound without a position.
                    holder.bindData(info)
                }

            } else if (dataItem is Base) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            174 -> {
                val ib: ViewholderPromotionsListCalendarBinding = DataBindingUtil.inflate(inflater, R.layout.viewholder_promotions_list_calendar, parent, false, BindingComponent())
                return HolderPromotionsListCalendar(ib, context, null, null)
            }
            185 -> {
                // This row uses no data binding, only a plainly inflated view, so it is not
                // attached to the parent; the RecyclerView adds it itself.
                val view: View = inflater.inflate(R.layout.viewholder_promotions_calendar_num, parent, false)
                return HolderPromotionsCalendarNum(view, context, null, null)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

}
