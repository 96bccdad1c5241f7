/*
 * Fills one list row from a MapModel through a data-binding layout. bindData places the action
 * text beside a divider, switches the score label, greys old entries, hides the address on a flag
 * and sends taps to callback0520. Default score text and colours are captured once so recycled
 * rows can be restored.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderAddhotelBinding
import com.lorvinix.model.MapModel
import com.lorvinix.util.StringUtils

class HolderAddHotel(bind: ViewDataBinding, context: Context?, callback: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?) : BaseViewHolder1023<MapModel,Any?>(bind, context, callback) {
    var binding: ViewholderAddhotelBinding? = null

    override fun initViews(view: View?) {}

    init {
        // This block must stay above defaultScoreText and defaultScoreColors, because Kotlin runs
        // initializers in declaration order and moving it down would read both from a null
        // binding.
        binding = bind as ViewholderAddhotelBinding
    }

    private val defaultScoreText = binding?.scoreText?.text
    private val defaultScoreColors = binding?.scoreText?.textColors

    fun bindData(model: MapModel?, position: Int) {
        binding?.actionText?.text = model?.title
        val title9 = model?.params9
        // A non-empty params9 puts the action text top-aligned next to the divider; otherwise it
        // is centred vertically. Adding 0.5 before toInt rounds the pixel size, so 9.6 px becomes
        // 10 and 9.4 px becomes 9.
        if (!StringUtils.isEmpty(title9)) {
            binding?.hotelName?.text = title9
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.RIGHT_OF, R.id.tvVhAddhDividerLeft)
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.tvVhAddhDividerLeft)
            params.topMargin = (context!!.resources.getDimension(R.dimen.dp9) + .5).toInt()
            params.rightMargin = (context!!.resources.getDimension(R.dimen.dp25) + .5).toInt()
            binding?.actionText?.layoutParams = params
        } else {
            binding?.hotelName?.text = ""
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.RIGHT_OF, R.id.tvVhAddhDividerLeft)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            params.topMargin = (context!!.resources.getDimension(R.dimen.dp9) + .5).toInt()
            params.rightMargin = (context!!.resources.getDimension(R.dimen.dp25) + .5).toInt()
            binding?.actionText?.layoutParams = params
        }

        // A recycled row may still show the blue label, so the else branch restores the captured
        // text and colours.
        if (model?.boolean3 != null && model.boolean3!!) {
            binding?.scoreText?.text = "删除"
            binding?.scoreText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_27a0c9))
        } else {
            binding?.scoreText?.text = defaultScoreText
            defaultScoreColors?.let { binding?.scoreText?.setTextColor(it) }
        }

        // Null or empty text becomes "0", and text that is not a whole number ends as 0, so such
        // entries are never greyed.
        var time = model?.cacheName1time
        if (time == null || "".equals(time, ignoreCase = true)) {
            time = "0"
        }
        // The value is read as seconds against the current time in seconds. 30 * 24 * 3600 is
        // 2592000, and because of Math.abs a stamp more than 30 days ahead is greyed too.
        val long = try {
            time.toLong()
        } catch (e: Exception) {
            0L
        }

        // entries older than 30 days are shown greyed out
        if (long > 0 && Math.abs((System.currentTimeMillis() / 1000) - long) >= 30 * 24 * 3600) {
            binding?.actionText?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_a3a3a3))
        } else {
            binding?.actionText?.setTextColor(ContextCompat.getColor(context!!, R.color.black_191919))
        }

        if ("1".equals(model?.params2, ignoreCase = true)) {
            binding?.hotelAddress?.visibility = View.GONE
        } else {
            binding?.hotelAddress?.visibility = View.VISIBLE
        }
        // The distance text sends "delete" as the third argument, while a tap elsewhere on the row
        // sends an empty string, so the callback tells them apart by that value.
        binding?.distanceText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val logText = " - - - holder .OnClick() , $position"
                callback0520?.dispatchParams(position, model, "delete")
            }
        })

        binding?.root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val logText = " - - - holder .OnClick() , $position"
                callback0520?.dispatchParams(position, model, "")
            }
        })
    }

}
