/*
 * Blank spacer row whose label height and background are set on each bind.
 */
package com.dalnelin

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R

class HolderBottomKong(itemView: View) : BaseViewHolder1023<Any, Any>(itemView) {

    var label: TextView? = null

    override fun initViews(itemView: View?) {
        label = itemView?.findViewById(R.id.tvHolderKong)
    }

    fun updateLayout(`object`: Any?, bottom: Int, bgResource: Int, aplha: Int) {
        // New params are built on each call, and bottom replaces the WRAP_CONTENT height in
        // pixels; for example, 120 makes a 120px gap.
        val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.height = bottom
        label?.layoutParams = params
        label?.setBackgroundResource(bgResource)
    }
}
