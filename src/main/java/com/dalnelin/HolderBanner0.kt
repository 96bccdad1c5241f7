/*
 * Shows an advertising carousel inside a list row. bindAd hides the container when the row has no
 * ad; otherwise it turns the ad's images into BannerInfo slides for XBanner. Each slide downloads
 * its original image with Glide, sizes the carousel to the screen width, and reports its close
 * button through callback0520. Tapping a slide opens the ad URL and logs a click event. The
 * container's tag remembers the bound position, so binding the same position again skips the
 * reload.
 */
package com.dalnelin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.mvc.info.Info
import com.mvc.loader.glide.engine.FileLoadTarget
import com.mvc.util.AppUtil
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.DeviceUtils
import com.mvc.util.IntentUtil
import com.mvc.application.AppContextHolder
import com.lorvinix.model.AdModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import unnamed.Logger
import java.io.File

/**
 * [直播间底部广告位]
 */
class HolderBanner0(itemView: View, context: Context?, picModel: PicModel, callback0520: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(itemView, context, picModel, callback0520) {
    /**
     * Outer container: it is hidden when there is no ad, and its tag holds the adapter position
     * last bound.
     */
    var linearLayout: LinearLayout? = null
    var xBanner: XBanner? = null
    var appUtil: AppUtil? = null

    init {
        initViews(itemView)
    }

    override fun initViews(itemView: View?) {
        linearLayout = itemView?.findViewById(com.zenvabex.app.R.id.linearLayoutVhb0)
        xBanner = itemView?.findViewById(com.zenvabex.app.R.id.xBannerVhb0)
        // The slide click handler uses this to try the ad URL before falling back to
        // IntentUtil.openUrl.
        appUtil = AppUtil()
    }

    fun bindAd(mixtureModel: MixtureModel?, picModel: PicModel, position: Int) {
        // A null model, or a model without an ad, hides the row content and leaves the tag
        // unchanged.
        if (mixtureModel?.adModel == null) {
            linearLayout?.visibility = View.GONE
            return
        }
        linearLayout?.visibility = View.VISIBLE
        // Already bound to this position: nothing to reload
        if (linearLayout!!.tag == position) {
            return
        }
        // From here on the tag differs from position, so both branches end with the tag set to
        // position. For example, a holder moved from row 3 to row 7 now stores 7.
        if (linearLayout!!.tag != null) {
            if (linearLayout!!.tag != position) {
                linearLayout!!.tag = position
            }
        } else {
            linearLayout!!.tag = position
        }
        val adModel: AdModel = mixtureModel.adModel!!

        val listImg: MutableList<Info>? = (adModel.listImg as MutableList<Info>?)?.toMutableList()
        // An ad with a null or empty image list keeps the row visible but binds no new slides.
        if (listImg != null && listImg.size > 0) {
            val models: MutableList<BannerInfo?> = ArrayList<BannerInfo?>()
            for (imageInfo in listImg) {
                val img200: String = imageInfo.img200
                val img400: String = imageInfo.img400
                val img600: String = imageInfo.img600
                val imgOrigin: String = imageInfo.getImgOrigin()
                val bannerInfo: BannerInfo = BannerInfo(img200, img400, img600, imgOrigin)
                models.add(bannerInfo)
            }
            // The local copy is emptied after copying; the model's own list keeps its images, so
            // binding this model again at another position loads them again.
            listImg.clear()
            xBanner!!.setBannerData(com.zenvabex.app.R.layout.item_live_detail_banner_item, models)
            xBanner!!.loadImage(object : XBanner.XBannerAdapter {
                override fun loadBanner(banner: XBanner?, model: Any?, view: View, bannerPosition: Int) {
                    val contentImage: ImageView = view.findViewById(com.zenvabex.app.R.id.imageBanner)
                    // Only the original-size URL is downloaded; the smaller sizes stored in
                    // BannerInfo are not read here.
                    Glide.with(context!!).download((model as BannerInfo).imgOrigin).into(object : FileLoadTarget() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            super.onResourceReady(resource, transition)

                            // If the file can't be decoded, the slide keeps its old size and
                            // image.
                            val bitmap: Bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath()) ?: return
                            val bw: Int = bitmap.getWidth()
                            val bh: Int = bitmap.getHeight()
                            Logger.d(" xbanner onResourceReady：bitmap w h = " + bw + " * " + bh)
                            // The target width is the screen width minus 15dp on each side, and
                            // the height keeps the bitmap's aspect ratio. For example, a 1080px
                            // screen at density 3 gives 1080 - 45*2 = 990, and a 660x330 bitmap
                            // scales by 1.5 to a height of 495.
                            val sw: Int = DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPx(context, 15.0f) * 2
                            val asp: Float = sw * 1.0f / bw
                            val sh: Int = (bh * asp).toInt()
                            Logger.d(" xbanner onResourceReady：final w h = " + sw + " * " + sh)
                            // The carousel and this slide's image both take the computed height,
                            // so the slide that finishes loading last sets the carousel height.
                            xBanner!!.layoutParams.height = sh
                            contentImage.layoutParams.height = sh
                            contentImage.setImageBitmap(bitmap)
                        }
                    })
                    val closeImage: ImageView = view.findViewById(com.zenvabex.app.R.id.adClose)
                    closeImage.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Sends the holder's adapter position captured in bindAd, not
                            // bannerPosition.
                            callback0520?.dispatchParams("closeAd", position, "")
                        }
                    })
                    val adLabel: TextView = view.findViewById(com.zenvabex.app.R.id.adLabel)
                    // Only a flag of exactly "0" hides the ad label; any other value, including
                    // null, shows it.
                    if ("0" == adModel.flag) {
                        adLabel.visibility = View.GONE
                    } else {
                        adLabel.visibility = View.VISIBLE
                    }
                }
            })
            xBanner!!.setOnItemClickListener(object : XBanner.OnItemClickListener {
                override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                    var url: String? = adModel.url
                    if (url == null) {
                        url = ""
                    }
                    Logger.d(" xbanner onItemClick：url = " + url)
                    val handle: Boolean? = appUtil?.handleReturnUrl(context, url, null)
                    // Both a null result from appUtil and false fall through to opening the URL in
                    // the current activity.
                    if (!(handle ?: false)) {
                        IntentUtil.openUrl(AppContextHolder.getInstance().currentActivity(), url)
                    }
                    val key: String? = adModel.cityName + "_投放_" + adModel.touFangId + "_素材_" + adModel.suCaiId
                    // The key joins city, placement id and material id, for example
                    // cityName_投放_12_素材_34.
                    ClickShowPercentUtil.getInstance().logTrackEvent("Live_detail_bottom_ad_click", "Live_detail_bottom_ad_click", key)
                }
            })
        }
    }

    /**
     * Slide model; XBanner receives imgOrigin as the slide's URL.
     */
    class BannerInfo(var img200: String, var img400: String, var img600: String, var imgOrigin: String) : SimpleBannerInfo() {
        override fun getXBannerUrl(): Any {
            return imgOrigin
        }
    }
}
