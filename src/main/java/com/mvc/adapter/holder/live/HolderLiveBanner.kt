/*
 * Binds a live item's bottom advertisement into a list row: it sets the row container's bottom
 * padding, fills an XBanner with the ad's images, and logs a view event. For each image, bindData
 * builds a BannerInfo whose banner url is the original image. The banner adapter downloads that
 * file with Glide, decodes it, and resizes the banner to fit the screen width. Taps on a page's
 * close button go to the listener given to setOnAdCloseListener. Taps on a page open the ad url,
 * unless cacheHelper handles it first.
 */
package com.mvc.adapter.holder.live

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvabex.app.R
import com.mvc.adapter.BaseBaseQuickAdapter
import com.mvc.adapter.holder.base.AbstractBaseViewHolder
import com.mvc.application.AppContextHolder
import com.mvc.loader.glide.engine.FileLoadTarget
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.DeviceUtils
import com.mvc.util.IntentUtil
import com.mvc.util.Logger
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import java.io.File
import unnamed.LiveItemEntity

class HolderLiveBanner : AbstractBaseViewHolder<BaseViewHolder, LiveItemEntity> {

    /**
     * Stays null until setOnAdCloseListener is called; while null, close-button taps do nothing.
     */
    private var closeListener: OnAdCloseListener? = null

    constructor(context: Context,
                holder: BaseViewHolder,
                item: LiveItemEntity) : super(context, holder, item)

    constructor(context: Context,
                holder: BaseViewHolder,
                item: LiveItemEntity,
                clickListener: View.OnClickListener) : super(context, holder, item, clickListener)

    constructor(context: Context,
                adapter: BaseBaseQuickAdapter<*, *>,
                holder: BaseViewHolder,
                item: LiveItemEntity) : super(context, adapter, holder, item)


    /**
     * Receives the holder's adapter position when a banner page's close button is tapped.
     */
    interface OnAdCloseListener {
        fun onAdClose(position: Int)
    }

    /**
     * Returns this, so it can be chained after the constructor.
     */
    fun setOnAdCloseListener(onAdCloseListener: OnAdCloseListener): HolderLiveBanner {
        this.closeListener = onAdCloseListener
        return this
    }

    /**
     * Returns before touching any view when item or its info is null. Padding is set before the
     * adModel check, so it is applied even when there is no ad.
     */
    fun bindData() {
        Logger.debug(simpleName, "setData：banner")
        val info = item?.info ?: return

        val llContainer = holder.itemView.findViewById<LinearLayout>(R.id.llLiveBottomAdContainer)
        // The bottom padding is 36dp when zan_list has entries and 16dp otherwise. A null list
        // counts as empty.
        if (info.zan_list?.isNotEmpty() == true) {
            llContainer.setPadding(0, 0, 0, DeviceUtils.dpToPx(context, 36f))
        } else {
            llContainer.setPadding(0, 0, 0, DeviceUtils.dpToPx(context, 16f))
        }

        val adModel = info.adModel ?: return
        val imageList = adModel.listImg
        // A null or empty image list leaves the banner untouched, but the view event at the end is
        // still logged.
        if (imageList != null && imageList.size > 0) {
            val bannerList = mutableListOf<BannerInfo>()
            for (image in imageList) {
                // All four sizes are stored, but only imgOrigin is used for loading.
                bannerList.add(BannerInfo(image.img200, image.img400, image.img600, image.imgOrigin))
            }
            // With the safe call, a layout without R.id.xbanner gets no data and no listeners.
            val xBanner = holder.itemView.findViewById<XBanner>(R.id.xbanner)
            xBanner?.let {
                it.setBannerData(R.layout.item_live_detail_banner_item, bannerList)
                it.loadImage(object : XBanner.XBannerAdapter {
                    // XBanner calls this for each page. The cast fails if the model is not a
                    // BannerInfo.
                    override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
                        Logger.debug(simpleName, "setData：url = ${(model as BannerInfo).imgOrigin}")
                        val image = view.findViewById<ImageView>(R.id.imageBanner)
                        Glide.with(context).download(model.imgOrigin).into(object : FileLoadTarget() {
                            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                // The file is decoded at full size. If decoding fails, the page
                                // keeps its previous size and image.
                                val bitmap = BitmapFactory.decodeFile(resource.absolutePath) ?: return
                                val w = bitmap.width
                                val h = bitmap.height
                                Logger.debug(simpleName, "onResourceReady：bitmap w h = $w * $h")
                                // Width is the screen width minus 15dp on each side, and height
                                // keeps the image's aspect ratio. For example, a 1080px screen
                                // with 45px margins gives 990, so a 500x250 image becomes 990x495.
                                val maxW = DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPx(context, 15f) * 2
                                val maxH = (h * (maxW / w.toFloat())).toInt()
                                Logger.debug(simpleName, "onResourceReady：final w h = $maxW * $maxH")
                                // Every finished load sets the banner height, so the height comes
                                // from whichever page's image loaded last.
                                it.layoutParams.height = maxH
                                image.layoutParams.height = maxH
                                image.setImageBitmap(bitmap)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun removeCallback(cb: SizeReadyCallback) {
                            }
                        })

                        /// 广告关闭按钮
                        view.findViewById<ImageView>(R.id.adClose).setOnClickListener {
                            // adapterPosition is read at tap time, so it reflects the holder's
                            // current position, or -1 if the holder is detached.
                            closeListener?.onAdClose(holder.adapterPosition)
                        }
                        val adLabel = view.findViewById<TextView>(R.id.adLabel)
                        // The label is hidden only when flag is exactly the string "0". A null
                        // flag or any other value shows it.
                        if ("0" == adModel.flag) {
                            adLabel.visibility = View.GONE
                        } else {
                            adLabel.visibility = View.VISIBLE
                        }
                    }
                })
                // Every page opens the same adModel url, whichever image was tapped.
                it.setOnItemClickListener { _, _, _, _ ->
                    val url = adModel.url ?: ""
                    Logger.debug(simpleName, "onItemClick：url = $url")
                    // A null url is passed as an empty string. The url goes to the current
                    // activity only when cacheHelper returns false.
                    if (!cacheHelper.handleReturnUrl(context, url, null)) {
                        IntentUtil.openUrl(AppContextHolder.getInstance().currentActivity(), url)
                    }

                    /// 视频直播页底部广告 - 点击
                    val adClickTrace = adModel.cityName + "_投放_" + adModel.touFangId + "_素材_" + adModel.suCaiId
                    // The trace joins cityName, touFangId and suCaiId with fixed separators,
                    // matching the view event below.
                    ClickShowPercentUtil.getInstance().logTrackEvent("Live_detail_bottom_ad_click", "Live_detail_bottom_ad_click", adClickTrace)
                }
            }
        }

        /// 视频直播页底部广告 - 曝光
        val adViewTrace = adModel.cityName + "_投放_" + adModel.touFangId + "_素材_" + adModel.suCaiId
        // Logged on each bindData call that gets past the adModel check, so every rebind logs
        // another view.
        ClickShowPercentUtil.getInstance().logTrackEvent("Live_detail_bottom_ad_view", "Live_detail_bottom_ad_view", adViewTrace)
    }

    /**
     * Declared inner, so each instance keeps a reference to its holder.
     */
    inner class BannerInfo(
            var img200: String,
            var img400: String,
            var img600: String,
            var imgOrigin: String
    ) : SimpleBannerInfo() {
        /**
         * XBanner reads this value as the page's image source.
         */
        override fun getXBannerUrl(): Any {
            return imgOrigin
        }
    }
}
