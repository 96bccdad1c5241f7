/*
 * Lists PromotionsModel rows and opens ShaiDanDiscloseDetailActivity for a promotion. Each
 * HolderHangXianJiaGe is created with this adapter as its HolderInterface0520 listener.
 * dispatchParams handles the "HolderHangXianJiaGe" tag by reading data as a row index. It then
 * builds a FormModel from that row and navigates with it. The constructor's adapterLister is
 * stored as the base adapter's adapterCallback.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderHangxianJiageBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.Base
import com.lorvinix.model.FormModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderHangXianJiaGe
import com.dalnelin.HolderNoData
import unnamed.BindingComponent

class HangXianJiageAdapter(ctx: Context?, items: List<Base?>?, adapterLister: BaseRecyclerViewAdapter1023.AdapterInterface?) :
        BaseRecyclerViewAdapter1023<PromotionsModel, Any>(ctx, items as List<PromotionsModel>?), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {

    init {
        // Stored on the base class so code using adapterCallback there reaches the caller's
        // listener.
        adapterCallback = adapterLister
    }

    override fun dispatchParams(tag: Any?, data: Any?, position: Any?) {
        when (tag) {
            "HolderHangXianJiaGe" -> {
                data?.let {
                    // data must be an Int row index; any other type makes the cast throw.
                    val p_i = it as Int
                    context?.let {
                        // dataList!! throws if no list is set, and an index outside it throws as
                        // well.
                        val promotion: Base = dataList!![p_i]
                        val formModel = FormModel()
                        // The new FormModel carries only the promotion's idString, which is all
                        // the detail screen gets from here.
                        formModel.idString = promotion.idString
                        IntentNavigator.getInstance().navigate(context!!, "model", formModel, ShaiDanDiscloseDetailActivity())
                    }

                }

            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Binding needs dataList to be set, because the cast has no null check.
        val item = (dataList as List<*>)[position]
        // Only PromotionsModel rows are bound: the price holder gets the item and its position,
        // and a HolderNoData gets an empty text.
        when (item) {
            is PromotionsModel -> {
                when (holder) {
                    is HolderHangXianJiaGe -> {
                        holder.bindPromotion(item, position)
                    }
                    is HolderNoData -> {
                        holder.setNoDataText("")
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // View type 228 gets the price holder wired to this adapter; other types go to the
            // base adapter.
            228 -> {
                val binding = DataBindingUtil.inflate<ViewholderHangxianJiageBinding>(inflater, R.layout.viewholder_hangxian_jiage, parent, false, BindingComponent())
                return HolderHangXianJiaGe(binding, context, this)
            }
        }
        return super.onCreateViewHolder(parent, viewType)
    }
}
