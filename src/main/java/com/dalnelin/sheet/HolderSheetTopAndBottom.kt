/*
 * Shows either the header block or the footer block around the sheet, chosen by position. At
 * position 0 it shows the title strip, the departure and return cities with a one-way or
 * round-trip icon, and the platform count line, and hides the confirm strip. At any other position
 * it hides those and shows the confirm strip. The close image and the confirm text both report
 * "sheetclose" to the adapter interface.
 */
package com.dalnelin.sheet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.FormModel
import com.lorvinix.model.SheetModel

class HolderSheetTopAndBottom(itemView: View, context: Context?) : BaseSheetHolder(itemView, context, null, null) {

    var topDesc: TextView? = null
    var closeImage: ImageView? = null
    var topLayout: RelativeLayout? = null
    var departureCity: TextView? = null
    var returnCity: TextView? = null
    var positionHistory: TextView? = null
    var middleImage: ImageView? = null
    var bottomDesc: TextView? = null
    var cityLayout: RelativeLayout? = null
    var divider: TextView? = null
    var ensureLayout: RelativeLayout? = null
    var ensureText: TextView? = null

    override fun initViews(itemView: View?) {
        topLayout = itemView?.findViewById(R.id.relativelayoutSheetTop)
        topDesc = itemView?.findViewById(R.id.tvSheetTopDes)
        closeImage = itemView?.findViewById(R.id.imgSheetClose)
        divider = itemView?.findViewById(R.id.tvDivider0)
        cityLayout = itemView?.findViewById(R.id.relativeLayoutSdddhCity)
        departureCity = itemView?.findViewById(R.id.tvInsddiChuFa)
        returnCity = itemView?.findViewById(R.id.tvInsddiFanHui)
        positionHistory = itemView?.findViewById(R.id.tvInsddiCangWeiHis)
        middleImage = itemView?.findViewById(R.id.imgInsddiMiddle)
        bottomDesc = itemView?.findViewById(R.id.tvInsddiBottomDes)
        ensureLayout = itemView?.findViewById(R.id.relativeLayoutEnsure)
        ensureText = itemView?.findViewById(R.id.tvEnsure)
    }

    /**
     * Position 0 is the header and every other position is the footer; the listeners below are set
     * on every bind, replacing earlier ones.
     */
    fun bindData(model: SheetModel?, position: Int, iAdapter: BaseRecyclerViewAdapter1023.AdapterInterface?) {
        if (position == 0) {
            topLayout?.visibility = View.VISIBLE
            cityLayout?.visibility = View.VISIBLE
            bottomDesc?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
            val formModel: FormModel? = model?.formModel
            // 设置出发地与返回地
            departureCity?.text = formModel?.chuFaCity
            returnCity?.text = formModel?.fanHuiCity
            // "1", compared ignoring case, picks the round-trip icon; any other value, or a null
            // formModel, gets the one-way icon, and a null context makes the !! throw.
            if ("1".equals(formModel?.danChengWangFan, ignoreCase = true)) {
                middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
            } else {
                middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
            }

            // Stays 0 when model is null; e.g. numPingTai 5 gives "基于5个平台的比价", while null or 0
            // gives the generic text.
            var numPingTai: Int? = 0
            if (model != null) {
                numPingTai = model.numPingTai
            }
            if (numPingTai != null && numPingTai > 0) {
                topDesc?.text = "基于" + numPingTai + "个平台的比价"
            } else {
                topDesc?.text = "基于多个平台的比价"
            }
            // The header hides the confirm strip, which only the footer shows.
            ensureLayout?.visibility = View.GONE
        } else {
            topLayout?.visibility = View.GONE
            cityLayout?.visibility = View.GONE
            bottomDesc?.visibility = View.GONE
            divider?.visibility = View.GONE
            ensureLayout?.visibility = View.VISIBLE
        }

        // Both taps pass "sheetclose" with null arguments to iAdapter and do nothing when it is
        // null.
        ensureText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (iAdapter != null) {
                    iAdapter?.adapterInterface0("sheetclose", null, null)
                }
            }
        })

        closeImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (iAdapter != null) {
                    iAdapter?.adapterInterface0("sheetclose", null, null)
                }
            }
        })
    }
}
