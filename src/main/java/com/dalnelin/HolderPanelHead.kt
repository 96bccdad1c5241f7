/*
 * Holds a panel header row and positions up to three images side by side inside a RelativeLayout.
 * initViews looks up the panel layout. bindPanel then hands that layout and the model number to
 * callback0520 under "initPanelHead0115" and sets its click listener, doing so only on the first
 * call per holder. layoutImage sets each image's size and places it under the divider, chaining
 * images 1 and 2 to the right of the one before.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.model.RegionModel
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun

class HolderPanelHead(view: View, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any?, Any?>(
        view, c, picModel, mh) {

    var regions: MutableList<RegionModel>? = null
    var panelLayout: RelativeLayout? = null
    var initialized = false
    var text: String? = ""

    fun bindPanel(regionViewModel: LiveModel0?, model: Int, columnId: Int, pos: Int, size: Int) {
        // The initialized flag makes every later call return at once, even with different
        // arguments, so a recycled holder keeps its first setup.
        if (initialized) return
        else initialized = true

        // panelLayout is only assigned in initViews; if that has not run yet, null is dispatched
        // here.
        callback0520?.dispatchParams("initPanelHead0115", panelLayout, model)

        panelLayout?.setOnClickListener {
            if (context != null) {
                if (context is LazyMapStrategyActivity || context is LazyMapStrategyActivity_TengXun) {
                }
                val message = " - - - panel head， click ：position=" + model + "  , "
            }
        }
    }

    /**
     * A pos outside 0..2 leaves iv untouched, and each new params object replaces any earlier
     * rules. Example: width 100 and leftMargin 8 put image 1 8 px past image 0's right edge, and
     * image 2 8 px past image 1's.
     */
    fun layoutImage(pos: Int, iv: ImageView?, width: Int, height: Int, leftMargin: Int) {

        if (0 == pos) {
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tvVhhlImgDivider)
            iv?.layoutParams = layoutParams
        }
        if (1 == pos) {
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tvVhhlImgDivider)
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.imgVhhlImg0)
            layoutParams.leftMargin = leftMargin
            iv?.layoutParams = layoutParams
        }
        if (2 == pos) {
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tvVhhlImgDivider)
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.imgVhhlImg1)
            layoutParams.leftMargin = leftMargin
            iv?.layoutParams = layoutParams
        }
    }

    override fun initViews(view: View?) {
        panelLayout = view?.findViewById(R.id.relativeLayoutPanelHeadAll)
    }
}
