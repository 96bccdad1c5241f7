package com.lorvinix.view.custom

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.gongwen.marqueen.MarqueeFactory
import com.lorvinix.model.base.Base0

/**
 * Builds the map's notice marquee items: one line of text per Base0 (params1 the text, params2
 * the page MapMarqueeHelper opens on a tap).
 */
class MapMarqueeFactory(var context: Context?) : MarqueeFactory<RelativeLayout, Base0>(context) {

    /**
     * The item root is a RelativeLayout, as the helper's click listener is typed; the text is one
     * line, cut at the end.
     */
    override fun generateMarqueeItemView(model: Base0?): RelativeLayout {
        val layout = RelativeLayout(context)
        val text = TextView(context)
        text.text = model?.params1
        text.maxLines = 1
        text.ellipsize = TextUtils.TruncateAt.END
        text.gravity = Gravity.CENTER_VERTICAL
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        layout.addView(text, lp)
        return layout
    }
}
