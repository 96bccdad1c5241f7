/*
 * A list view holder that shows an empty-state message inside a RelativeLayout container.
 * initViews builds a default gray 16sp message view in code; bindData, only for a Base whose
 * params1 matches "promotionsCalendarNum", replaces it with a white spacer and a message showing
 * params2 below it. setNoDataText changes the text of whichever TextView is child 0: the message
 * after initViews, or the spacer after the promotions layout.
 */
package com.dalnelin

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.lorvinix.model.Base

class HolderNoData(itemView: View, context: Context?, onClickListener: View.OnClickListener?, holderInterface: BaseViewHolder1023.HolderInterface<String, Int>?) : BaseViewHolder1023<String, Int>(itemView, context, onClickListener,
        holderInterface) {
    /**
     * Stays null if the layout has no relative_viewHolder_noData view; every later use goes
     * through ?. so the holder then shows nothing.
     */
    var containerLayout: RelativeLayout? = null
    override fun initViews(itemView: View?) {
        containerLayout = itemView?.findViewById(R.id.relative_viewHolder_noData)
        // consume clicks on the empty-state area
        containerLayout?.setOnClickListener { }
        val textView = TextView(context)
        // Both sides are MATCH_PARENT, so the text fills the container and Gravity.CENTER
        // centers it.
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        textView.layoutParams = lp
        textView.text = "暂无内容"
        textView.id = R.id.tv_viewHolder_noData
        // context must be non-null here; the !! throws otherwise.
        textView.setTextColor(context!!.resources.getColor(R.color.gray_99))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.gravity = Gravity.CENTER
        containerLayout?.addView(textView)
    }

    /**
     * Any other data, including a non-Base or a null, leaves the current views unchanged.
     */
    fun bindData(data: Any?) {
        if (data is Base) {
            // A null params1 compares false, so the default message stays.
            if ("promotionsCalendarNum".equals(data.params1, ignoreCase = true)) {
                // Clearing first keeps repeated binds from stacking views on top of the default
                // message.
                containerLayout?.removeAllViews()
                val divider = TextView(context)
                val lp_divider = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // The explicit height replaces WRAP_CONTENT, so the spacer is 10dp tall and sits
                // 10dp below the container top.
                lp_divider.height = context!!.resources.getDimension(R.dimen.dp10).toInt()
                lp_divider.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                divider.layoutParams = lp_divider
                divider.id = R.id.tv_viewHolder_noDataTopDivider
                divider.setBackgroundColor(context!!.resources.getColor(R.color.white))
                containerLayout?.addView(divider)
                val textView = TextView(context)
                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // The BELOW rule needs the divider id set at 44, since RelativeLayout resolves
                // siblings by id.
                lp.addRule(RelativeLayout.BELOW, R.id.tv_viewHolder_noDataTopDivider)
                lp.topMargin = context!!.resources.getDimension(R.dimen.dp20).toInt()
                textView.layoutParams = lp
                // Reuses the same id as the default message.
                textView.id = R.id.tv_viewHolder_noData
                textView.text = data.params2
                textView.setTextColor(context!!.resources.getColor(R.color.gray_99))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView.gravity = Gravity.CENTER
                containerLayout?.addView(textView)
            }
        }
    }

    fun setNoDataText(text: String?) {
        if (containerLayout != null && containerLayout!!.childCount > 0) {
            val view = containerLayout?.getChildAt(0)
            if (view is TextView) {
                view.text = text
            }
        }
    }
}
