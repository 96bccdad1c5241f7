/*
 * Fills one list row from a PromotionsModel: the route's start and optional end region with a
 * trip-type icon, a price with a tax label, two currency-prefixed prices, a title and a
 * colour-coded status badge. The typed binding is taken from the ViewDataBinding in init, and
 * every view is reached through it with safe calls, so a null binding turns each update into a
 * no-op. Views that can be hidden are given a visibility on each bind, so a recycled row does not
 * keep the previous item's hidden state. Taps are reported through the base class's callback0520.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderHangxianJiageBinding
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.StringHelper

class HolderHangXianJiaGe(bind: ViewDataBinding, context: Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(bind, context, callback) {
    /**
     * Holds bind cast to the row's generated binding type; a null bind leaves it null, and a
     * binding of another type makes the cast throw.
     */
    var binding: ViewholderHangxianJiageBinding? = null

    /**
     * Left empty because every view is reached through binding instead of being looked up here.
     */
    override fun initViews(view: View?) {}

    /**
     * A null model changes nothing, so the row keeps its old texts and old click listener;
     * position is captured by the click listener for later dispatch.
     */
    fun bindPromotion(model: PromotionsModel?, position: Int) {
        if (model != null) {
            binding?.valueTwo?.setText(model.startRegion)
            // A blank end region hides both the end label and the trip icon; otherwise
            // is_round_trip "1", compared case-insensitively, picks p_wangfan and any other value,
            // null included, picks p_dancheng.
            if (StringHelper.isBlank(model.endRegion)) {
                binding?.valueFive?.setVisibility(View.GONE)
                binding?.icon?.setVisibility(View.GONE)
            } else {
                binding?.valueFive?.setVisibility(View.VISIBLE)
                binding?.icon?.setVisibility(View.VISIBLE)
                binding?.valueFive?.setText(model.endRegion)
                if ("1".equals(model.is_round_trip, ignoreCase = true)) {
                    // context!! throws if the holder was built with a null context.
                    binding?.icon?.setImageDrawable(context!!.getResources().getDrawable(R.drawable.p_wangfan))
                } else {
                    binding?.icon?.setImageDrawable(context!!.getResources().getDrawable(R.drawable.p_dancheng))
                }
            }
            // The three price views are shown or hidden together; the tax label is set only for
            // is_taxation "1" or "0" and is cleared for any other value.
            if (StringHelper.isEmpty(model.price)) {
                binding?.valueSix?.setVisibility(View.GONE)
                binding?.valueThree?.setVisibility(View.GONE)
                binding?.labelThree?.setVisibility(View.GONE)
            } else {
                binding?.valueSix?.setVisibility(View.VISIBLE)
                binding?.valueThree?.setVisibility(View.VISIBLE)
                binding?.labelThree?.setVisibility(View.VISIBLE)
                if ("1".equals(model.is_taxation, ignoreCase = true)) {
                    binding?.valueSix?.setText("含税")
                } else if ("0".equals(model.is_taxation, ignoreCase = true)) {
                    binding?.valueSix?.setText("不含税")
                } else {
                    binding?.valueSix?.setText("")
                }
                binding?.labelThree?.setText(model.price)
            }
            binding?.labelOne?.setText(model.showdeal_price)
            // An empty price gets "-" as prefix instead of "¥"; for example, showdeal_price ""
            // leaves labelOne empty and labelSix showing "-".
            if (StringHelper.isEmpty(model.showdeal_price)) {
                binding?.labelSix?.setText("-")
            } else {
                binding?.labelSix?.setText("¥")
            }
            binding?.valueOne?.setText(model.DCalendared_price)
            if (StringHelper.isEmpty(model.DCalendared_price)) {
                binding?.labelSeven?.setText("-")
            } else {
                binding?.labelSeven?.setText("¥")
            }
            binding?.labelTwo?.setText(model.historyTitleName)
            // Both status views are reset here so that the branches below start from the same
            // state on a recycled row.
            binding?.labelEight?.setVisibility(View.GONE)
            binding?.valueSeven?.setVisibility(View.VISIBLE)
            binding?.valueSeven?.setText(model.priceStatusDes)
            binding?.valueSeven?.setText(model.priceStatusDes0528)
            // Status "1" and "2" get their own styling; anything else hides the status label
            when (model.priceStatus0528) {
                "1" -> {
                    // If either description is empty, a single red badge is shown; only when both
                    // are present is the status split into labelEight (priceStatusDes0528) and
                    // valueSeven (priceStatusDes).
                    if (StringHelper.isEmpty(model.priceStatusDes) || StringHelper.isEmpty(model.priceStatusDes0528)) {
                        binding?.valueSeven?.setBackgroundResource(R.drawable.bg_radius_red8)
                    } else {
                        binding?.labelEight?.setVisibility(View.VISIBLE)
                        binding?.labelEight?.setText(model.priceStatusDes0528)
                        binding?.valueSeven?.setText(model.priceStatusDes)
                        binding?.labelEight?.setBackgroundResource(R.drawable.bg_radius_red_bottom_left0)
                        binding?.valueSeven?.setBackgroundResource(R.drawable.bg_radius_blue_top_right0)
                    }
                    binding?.rowFive?.setBackgroundResource(R.drawable.bg_radius_red6)
                    binding?.valueSeven?.setTextColor(context!!.getResources().getColor(R.color.white))
                }
                "2" -> {
                    binding?.rowFive?.setBackgroundResource(R.drawable.bg_radius_yellow1)
                    binding?.valueSeven?.setBackgroundResource(R.drawable.bg_radius_yellow2)
                    binding?.valueSeven?.setTextColor(context!!.getResources().getColor(R.color.black_523a0b))
                }
                else -> {
                    // Any other status, null included, hides the badge and greys the row.
                    binding?.valueSeven?.setVisibility(View.GONE)
                    binding?.rowFive?.setBackgroundResource(R.drawable.bg_radius_gray1)
                }
            }
            // A new listener replaces the old one on each bind; callback0520 is read when the tap
            // happens, and the dispatch sends the holder's simple class name, the bound position
            // and null.
            binding?.root?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val hi: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>? = callback0520
                    if (hi != null) {
                        hi.dispatchParams(this@HolderHangXianJiaGe.javaClass.simpleName, position, null)
                    }
                }
            })
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so binding is first set to
     * null and then to the cast value here.
     */
    init {
        this.binding = bind as ViewholderHangxianJiageBinding?
    }
}
