/*
 * Shows a banner ad in a list row and keeps it at a fixed aspect ratio of the screen width. The
 * BannerAdHelper is made on the first bindAd only and registers this holder as its listener. After
 * that, binds only update the position and the container size. When the helper reports the ad as
 * shown, onAdShow sends the position from the last bind to the holder callback.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout
import com.zenvabex.app.databinding.ViewholderAdBannerBinding
import com.mvc.util.ad.BannerAdHelper
import com.mvc.util.ad.BaseAdUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.view.LiveDetailActivity

class HolderAdBanner : BaseViewHolder1023<Any, Any>, BaseAdUtil.BaseAdInterface {

    private var binding: ViewholderAdBannerBinding? = null
    private var adManager: BannerAdHelper? = null
    /**
     * Stays -1 until bindAd or setAdPosition sets it.
     */
    private var position = -1

    constructor(
        itemView: ViewDataBinding, context: Context?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(itemView, context, mh) {
        binding = itemView as ViewholderAdBannerBinding
    }

    fun getBinding(): ViewholderAdBannerBinding? {
        return binding
    }

    fun getAdManager(): BannerAdHelper? {
        return adManager
    }

    fun getAdPosition(): Int {
        return position
    }

    fun setBinding(binding: ViewholderAdBannerBinding?) {
        this.binding = binding
    }

    fun bindAd(tag: String?, position: Int) {
        this.position = position
        // Runs only for the first bind, so the banner is requested at most once for each helper.
        if (adManager == null) {
            adManager = BannerAdHelper(context, binding?.bannerContainer, null)
            adManager?.setAdInterface(this)
            // Starts as false, so the banner is requested only when the context is a
            // LiveDetailActivity whose view model reports it as enabled. A null viewModel also
            // counts as not enabled.
            var isBannerEnabled: Boolean? = java.lang.Boolean.FALSE
            val ctx: Context? = context
            if (ctx is LiveDetailActivity) {
                isBannerEnabled = ctx.viewModel?.isBannerEnabled()
            }
            if (isBannerEnabled == true) {
                adManager?.showChuanshanjiaBanner(0, "YOUR_AD_SLOT_ID", "此刻top")
            }
        }
        val width: Int = ScreenHelper.getScreenSize().width
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // banner is 6.4 times as wide as it is high
        params.height = (width / 6.4f + 0.5).toInt()
        // A 1080 px screen gives 1080/6.4 + 0.5 = 169.25, which is truncated to 169 px, so adding
        // 0.5 rounds to the nearest pixel.
        params.width = width
        binding?.bannerContainer?.setLayoutParams(params)
    }

    fun setAdManager(adManager: BannerAdHelper?) {
        this.adManager = adManager
    }

    fun setAdPosition(position: Int) {
        this.position = position
    }

    override fun initViews(itemView: View?) {
    }

    /**
     * Sends whatever position was bound last, so a recycled holder reports its current row.
     */
    override fun onAdShow() {
        val hi: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>? = callback0520
        hi?.dispatchParams(
            "HolderAdBanner",
            this@HolderAdBanner.position,
            ""
        )
    }

    override fun onAdReady() {
    }

    override fun onAdClose() {
    }
}
