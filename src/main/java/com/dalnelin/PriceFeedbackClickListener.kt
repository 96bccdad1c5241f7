/*
 * On click, records an analytics event for price feedback on the disclosure detail screen, then
 * asks the optional adapter callback to open the feedback dialog.
 */
package com.dalnelin

import android.view.View
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.util.AnalyticsUtil

/**
 * 价格反馈
 */
internal class PriceFeedbackClickListener(private val adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsUtil.onEvent(R.string.am1, "爆料详情", "价格反馈")
        adapterInterface?.adapterInterface0("dialogfeedback","","")
    }
}
