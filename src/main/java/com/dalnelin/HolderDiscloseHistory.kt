/*
 * Binds one FormModel history row into a recycler-view holder. initViews looks up and caches the
 * row's views, and bind then writes into those cached fields on every call, so initViews has to
 * run first. bind picks a layout by dataType: HangXianZhuYe fixes the header height and hides the
 * description, while any other type builds a description from two model flags. The row whose
 * idString matches selectedId is highlighted, and each click is passed to the adapter with the row
 * position through ItemClickListener2.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderDiscloseHistoryBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.FormModel
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseHistroyActivity

class HolderDiscloseHistory(bind: ViewDataBinding, context: Context?, holderInterface: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
    BaseViewHolder1023<FormModel, Any>(bind, context, holderInterface) {


    /**
     * These fields are set only by initViews. A field stays null if its id is missing from the
     * view, and then every ?. write to it in bind does nothing.
     */
    var layout: RelativeLayout? = null
    var leftText: TextView? = null
    var leftSubText: TextView? = null
    var priceText: TextView? = null
    var desText: TextView? = null
    var todayYouXiaoText: TextView? = null
    var binding: ViewholderDiscloseHistoryBinding?

    init {
        // This cast throws ClassCastException if the holder is created with any other binding
        // type.
        binding = bind as ViewholderDiscloseHistoryBinding
    }

    override fun initViews(view: View?) {
        layout = view?.findViewById(R.id.relativeLayoutVhdhisAll)
        leftText = view?.findViewById(R.id.tvVhdhisLeft)
        leftSubText = view?.findViewById(R.id.tvVhdhisLeftS)
        priceText = view?.findViewById(R.id.tvVhdhisPrice)
        desText = view?.findViewById(R.id.tvVhdhisDes)
        todayYouXiaoText = view?.findViewById(R.id.tvVhdhisTodayYouXiao)
    }

    /**
     * Holders are recycled, so the background and leftSubText visibility are set in both branches
     * below, and a reused row never keeps an earlier row's highlight.
     */
    fun bind(
        dataType: ShaiDanDiscloseHistroyActivity.Type,
        adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?,
        model: FormModel, position: Int, selectedId: String?
    ) {
        if (dataType == ShaiDanDiscloseHistroyActivity.Type.HangXianZhuYe) {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // getDimension returns the resource in pixels for the current density, and toInt
            // truncates it, so 144.7 becomes 144.
            layoutParams.height = context!!.resources.getDimension(R.dimen.dp48).toInt()
            // The new params replace the header's params completely, with width MATCH_PARENT and
            // the fixed height.
            binding?.header?.layoutParams = layoutParams
            desText?.visibility = View.GONE
        } else {
            var tText = ""
            // This is a plain string equality, so null or any value other than "1" gives the
            // one-way label (单程).
            if ("1" == model.danChengWangFan) {
                tText = "往返 \u00b7 "
            } else {
                tText = "单程 \u00b7 "
            }

            // The comparison ignores case, and a null cangWei is false here, so it falls to the
            // business/first-class label.
            if ("1".equals(model.cangWei, true)) {
                tText += "经济舱"
            } else {
                tText += "商务舱/头等舱"
            }
            desText?.text = tText
        }
        if (!StringHelper.isEmpty(model.historyType)) {
            // With historyType "X" and dateline "Y", the left text reads "X · Y".
            leftText?.text = model.historyType + " \u00b7 " + model.dateline
        } else {
            leftText?.text = model.dateline
        }
        if (!StringHelper.isEmpty(model.priceDes)) {
            // priceDes "120" is shown as "¥ 120". An empty priceDes leaves the text view
            // unchanged.
            priceText?.text = "\u00A5 " + model.priceDes
        }
        // This view is hidden by default and shown again only for the selected row of type
        // HangXianZhuYe.
        todayYouXiaoText?.visibility = View.GONE
        // Highlight the currently selected entry
        if (selectedId != null && selectedId.equals(model.idString, true)) {
            layout?.setBackgroundResource(R.color.green_f5fbfc)
            leftSubText?.visibility = View.VISIBLE
            if (dataType == ShaiDanDiscloseHistroyActivity.Type.HangXianZhuYe) {
                todayYouXiaoText?.visibility = View.VISIBLE
            }
        } else {
            layout?.setBackgroundResource(R.color.white)
            leftSubText?.visibility = View.GONE
        }
        // A fresh listener is made on each bind, so it carries this bind's position.
        itemView?.setOnClickListener(
            ItemClickListener2(
                adapterInterface,
                position
            )
        )
    }
}
