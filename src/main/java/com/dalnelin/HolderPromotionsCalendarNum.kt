/*
 * Formats the header text of a promotions calendar row from a PromotionsModel. The model's code
 * serves both as a row-type marker and as a promotion count. The second top divider is shown only
 * for rows that carry a count.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zenvabex.app.R
import com.lorvinix.model.PromotionsModel

class HolderPromotionsCalendarNum(itemView : View, context: Context?, listener: View.OnClickListener?, callback: BaseViewHolder1023.HolderInterface<String, Int>?) :
        BaseViewHolder1023<String, Int>(itemView, context, listener, callback) {

    /**
     * The two negative codes mark rows that are not counts: -1 for a year-month heading and -2 for
     * a day with no promotions. Any other code is printed as the number of promotions, so code 3
     * ends the day text with "3个促销".
     */
    companion object {
        var yearMonthCode = -1
        var noPromoCode = -2
    }

    override fun initViews(view: View?) {

    }

    fun bindData(info: Any, position: Int) {
        // The parameter is typed Any, so anything other than a PromotionsModel throws
        // ClassCastException here.
        val model = info as PromotionsModel
        var hs: String = ""

        if (model.code == noPromoCode) {
            hs = String.format("%d年%d月%d日 · %s", model.year, model.month, model.day, "无促销")
            itemView.findViewById<TextView>(R.id.tvVpcnTopDivider2)?.visibility = View.GONE
        } else if (model.code == yearMonthCode) {
            hs = String.format("%d年%d月", model.year, model.month)
            itemView.findViewById<TextView>(R.id.tvVpcnTopDivider2)?.visibility = View.GONE
        } else {
            hs = String.format("%d年%d月%d日 · %d个促销", model.year, model.month, model.day, model.code)
            itemView.findViewById<TextView>(R.id.tvVpcnTopDivider2)?.visibility = View.VISIBLE
        }
        itemView.findViewById<TextView>(R.id.tvVpcnNum)?.setText(hs)
    }
}
