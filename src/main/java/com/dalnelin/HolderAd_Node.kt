/*
 * Binds a product card row: it loads the picture, shows the price with the reserve price struck
 * through, and shows the name and channel title. Clicking the card first reports an event to the
 * host activity's view model, if the host is one of the two map activities. It then opens
 * FanBrowser with the card's url. If the item is null, the row is left as it was bound before.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.graphics.Paint
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderAdNodeBinding
import com.mvc.activity.FanBrowser
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import unnamed.RoundedCornersTransform

class HolderAd_Node : BaseViewHolder1023<LiveModel0, Any> {

    /**
     * Set by the constructor. The cast there fails if the binding is of another type.
     */
    lateinit var binding: ViewholderAdNodeBinding
    constructor(
        itemView: ViewDataBinding, context: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(itemView, context, picModel, mh) {
        binding = itemView as ViewholderAdNodeBinding
    }

    /**
     * 绑定商品卡片
     */
    fun bindHotel(item: LiveModel0?, position: Int) {
        // Captured by the click listener, so the browser opens the url of the item bound last. A
        // null value is still put as the extra.
        val toId: String?
        if (item != null) {
            binding.relativeLayoutNodeAd420.visibility = View.VISIBLE
            toId = item.hotel_url
            val pic_url: String? = item.hotel_pic_url
            // With no picture url, any pending load is cancelled and the avatar is cleared.
            if (pic_url != null) {

                // The dp8 dimension becomes pixels, truncated to an int, and sets the corner
                // radius.
                val px8: Int = context!!.resources.getDimension(R.dimen.dp8).toInt()

                val requestCreator: RequestCreator = Picasso.with(context)
                    .load(pic_url)
                    .fit()
                    .transform(RoundedCornersTransform(px8))
                requestCreator.into(binding.avatar)

            } else {
                Picasso.with(binding.avatar.context).cancelRequest(binding.avatar)
                binding.avatar.setImageDrawable(null)
            }
            val logPrice = " holder hotel_price:" + item.hotel_price
            val logName = " holder hotel_name:" + item.hotel_name

            // The prices are joined as text, so a null price shows as "￥null".
            binding.tvNodeAdPrice.setText("￥" + item.hotel_price)
            binding.tvNodeAdPriceReserve.setText("￥" + item.hotel_reserve_price)
            try {
                // Assigning the flags replaces every earlier paint flag with strike-through plus
                // anti-alias. Any exception is ignored so binding goes on.
                binding.tvNodeAdPriceReserve.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } catch (e: Exception) {
            }

            binding.tvNodeAdName.setText(item.hotel_name)
            binding.tvNodeAdTitleLeft.setText(item.hotel_channel_title)

            binding.relativeLayoutNodeAd420.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The two checks are independent. Any exception from reporting is swallowed so
                    // that navigation still happens.
                    try {
                        if (context != null) {
                            if (context is LazyMapStrategyActivity_TengXun) {
                                val lazyMapStrategyActivityVm: VmLazyMapStrategyActivity_TengXun? =
                                    (context as LazyMapStrategyActivity_TengXun).viewModel
                                lazyMapStrategyActivityVm?.reportMapClick("抽屉_商品卡片")
                            }
                            if (context is LazyMapStrategyActivity) {
                                val viewModel: VmLazyMapStrategyActivity? =
                                    (context as LazyMapStrategyActivity).viewModel
                                viewModel?.reportEvent("抽屉_商品卡片")
                            }
                        }
                    } catch (es: java.lang.Exception) {
                    }

                    // The intent field is reused across clicks: it is created once, and each click
                    // sets its class and overwrites the url extra.
                    if (intent == null) {
                        intent = Intent()
                    }
                    // context is forced non-null here, so a null context fails before the activity
                    // starts.
                    intent?.setClass(context!!, FanBrowser::class.java)
                    intent?.putExtra("url", toId)
                    context?.startActivity(intent)
                }
            })

        }
    }

    override fun initViews(itemView: View?) {
    }
}
