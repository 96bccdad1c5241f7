/*
 * A section-header row for the promotions list that shows a year-and-month label.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPromotionsYearMonthBinding
import com.mvc.info.Info
import com.lorvinix.model.PromotionsModel

class HolderPromotionsYearMonth(
        bind: ViewholderPromotionsYearMonthBinding,
        c: Context?,
        l: View.OnClickListener?,
        mh: BaseViewHolder1023.HolderInterface<String, Int>?,
) : BaseViewHolder1023<Info, String>(bind.root, c, l, mh) {

    override fun initViews(view: View?) {}

    /**
     * Reads year and month from a PromotionsModel, not from Info, and finds the TextView again on
     * each call. The label is the year, 年, the month as it is, then 月.
     */
    fun bindYearMonth (info: PromotionsModel, position: Int) {

        itemView.findViewById<TextView>(R.id.tv_vhpym).text = info.year.toString() + "年" + info.month + "月"

    }
}
