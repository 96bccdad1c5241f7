/*
 * Binds one ad into a list row and tracks clicks on it. The constructor fixes the image box width,
 * and at first the height, from the PicModel. Each bindAd call fills the title, sizes and loads
 * the first ad image, shows or hides the tag, and replaces the row's click listener. On click, the
 * listener notifies the holder callback and the adapter, opens the ad url, and logs a tracking
 * event picked by typeClass. The tags from setTags are read when the click happens, not when the
 * row is bound, so they can be set either before or after bindAd.
 */
package com.dalnelin

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.IntentUtil
import com.mvc.util.RegionUtil
import com.lorvinix.model.AdModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.AnalyticsUtil
import com.squareup.picasso.Picasso
import unnamed.Logger
import unnamed.RoundedCornersTransform

/**
 * Owns the found views and the image box size in pixels. heightPx is changed by bindAd and keeps
 * its last value for later binds.
 */
class HolderAd0 : BaseViewHolder1023<Any, Any> {
    var relativeLayout: RelativeLayout? = null
    var imageView: ImageView? = null
    var titleView: TextView? = null

    var tagView: TextView? = null
    var widthPx = 0
    var heightPx = 0
    private var sourceTag: String? = null
    private var userTag: String? = null
    private var clickTag: String? = null
    /**
     * Shared by all clicks on this holder. Each click clears it and rebuilds the tracking text in
     * it.
     */
    var clickBuffer: StringBuilder = StringBuilder("-")


    constructor(
        itemView: View, context: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(itemView, context, picModel, mh) {

        // picModel must be non-null here. Its sizes become the starting width and height of the
        // image box.
        widthPx = picModel!!.pic2Wid
        heightPx = picModel.pic2Hei
    }

    fun bindAd(
        adapter: BaseRecyclerViewAdapter1023.AdapterInterface?,
        adModel: AdModel?,
        position: Int,
        extra1: Int,
        extra2: Int,
        radius: Int,
        pBMargin: Int
    ) {
        // The click listener below captures these values at bind time, so a click reports the ad
        // that was bound last.
        val url: String?
        val typeClass: Int?
        val titleText: String?
        if (adModel != null) {
            if (titleView != null) {
                titleText = adModel.copywriting
                titleView!!.text = titleText
            }
            url = adModel.url
            typeClass = adModel.typeClass
            val listGdt: List<Info>? = adModel.listImg
            // Only the first image is shown. With no images the image view is hidden and no load
            // is started.
            if (listGdt != null && listGdt.size > 0) {
                imageView?.setVisibility(View.VISIBLE)
                val imgs: Info = listGdt[0]
                val urlAd: String? = imgs.imgOrigin

                val widLivePic: Int = imgs.widLivePic
                val heiLivePic: Int = imgs.heiLivePic
                // keep the picture's aspect ratio at the fixed width
                if (widLivePic > 0 && heiLivePic > 0) {
                    // Integer arithmetic: a width of 300 with a 600x400 picture gives 300*400/600
                    // = 200. If either size is 0, the height from the earlier bind or from the
                    // constructor is kept.
                    heightPx = widthPx * heiLivePic / widLivePic
                }

                Logger.log(" widReal= " + widLivePic + "  heiReal=" + heiLivePic + "  wid=" + widthPx + "  hei=" + heightPx + "  pBMargin=" + pBMargin + " ")
                Logger.log("ad url " + urlAd)
                // The view gets an exact size in pixels, so rows with different pictures get
                // different heights.
                val paramsAd: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                paramsAd.width = widthPx
                paramsAd.height = heightPx
                paramsAd.bottomMargin = pBMargin
                imageView?.setLayoutParams(paramsAd)
                // The image is resized to exactly the box computed above and center-cropped, then
                // its corners are rounded by radius.
                Picasso.with(context)
                    .load(urlAd)
                    .priority(Picasso.Priority.NORMAL)
                    .config(Bitmap.Config.ARGB_8888)
                    .transform(RoundedCornersTransform(radius)).resize(widthPx, heightPx).centerCrop()
                    .into(imageView)
            } else {
                imageView?.setVisibility(View.GONE)
            }
            // The tag is hidden only when flag equals the string "0"; null or any other value
            // shows it.
            if ("0" == adModel.flag) {
                tagView?.setVisibility(View.GONE)
            } else {
                tagView?.setVisibility(View.VISIBLE)
            }
            // Setting a new listener replaces the one from an earlier bind. If adModel is null,
            // the old listener and views are left as they were.
            relativeLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val hi: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>? =
                        this@HolderAd0.callback0520
                    hi?.dispatchParams(
                        HolderAd0::class.java.simpleName,
                        position,
                        null
                    )

                    // A null url is passed on as an empty string.
                    val url2: String = url ?: ""
                    IntentUtil.openUrl(context, url2)
                    adapter?.adapterInterface0("Custom0730", HolderAd0::class.java.getSimpleName(), position)

                    adapter?.adapterInterface0("clickItem0731", HolderAd0::class.java.getSimpleName(), position)
                    // Clearing first removes the initial "-" or the text from the last click. When
                    // typeClass matches none of the cases below, the buffer stays empty and no
                    // event is logged.
                    clickBuffer.clear()
                    // The nested checks work like a when on typeClass: 20 is the feed, 15 is
                    // discover, 38 is the live list, 45 is live-related, and anything else,
                    // including null, logs nothing.
                    if (typeClass == null || typeClass != 20) {
                        if (typeClass == null || typeClass != 15) {
                            if (typeClass == null || typeClass != 38) {
                                // For 45, the tracking text is built as cityName, then the literal
                                // marker, touFangId, the second marker, and suCaiId.
                                if (typeClass == 45) {
                                    clickBuffer.append(adModel.cityName).append("_投放_").append(adModel.touFangId)
                                        .append("_素材_").append(adModel.suCaiId)
                                    val trackText: String = clickBuffer.toString()
                                    ClickShowPercentUtil.getInstance().logTrackEvent(
                                        "Live_related_list_ad_click",
                                        "Live_related_list_ad_click",
                                        trackText
                                    )
                                }
                            } else {
                                // For 38, both branches build the same text and log the same event
                                // name. Only the label differs, chosen by newList.
                                if (adModel.newList) {
                                    clickBuffer.append(
                                        RegionUtil.getInstance().getCurrentFeedShowName()
                                    ).append("_投放_").append(adModel.touFangId).append("_素材_")
                                        .append(adModel.suCaiId)
                                    val trackText: String = clickBuffer.toString()
                                    ClickShowPercentUtil.getInstance().logTrackEvent(
                                        "Live_list_ad_click",
                                        "最新",
                                        trackText
                                    )
                                } else {
                                    clickBuffer.append(
                                        RegionUtil.getInstance().getCurrentFeedShowName()
                                    ).append("_投放_").append(adModel.touFangId).append("_素材_")
                                        .append(adModel.suCaiId)
                                    val trackText: String = clickBuffer.toString()
                                    ClickShowPercentUtil.getInstance().logTrackEvent(
                                        "Live_list_ad_click",
                                        "近期热门",
                                        trackText
                                    )
                                }
                            }
                        } else {
                            // For 15, the tracking text starts with sourceTag from setTags, so it
                            // reads "null" if setTags was never called.
                            clickBuffer.append(sourceTag).append("_投放_").append(adModel.touFangId)
                                .append("_素材_").append(adModel.suCaiId)
                            val trackText: String = clickBuffer.toString()
                            ClickShowPercentUtil.getInstance().logTrackEvent(
                                "Discover_list_ad_click",
                                "Discover_list_ad_click",
                                trackText
                            )
                        }
                    } else {
                        // For 20, the text starts with the region's current feed show name.
                        clickBuffer.append(RegionUtil.getInstance().getCurrentFeedShowName())
                            .append("_投放_").append(adModel.touFangId).append("_素材_")
                            .append(adModel.suCaiId)
                        val trackText: String = clickBuffer.toString()
                        ClickShowPercentUtil.getInstance().logTrackEvent(
                            "Feed_list_ad_click",
                            "Feed_list_ad_click",
                            trackText
                        )
                        // The two extra analytics entries are logged only when userTag equals the
                        // literal user label and type_ is not "remiddle" (case ignored). context
                        // must be non-null here.
                        if (("新用户" == userTag) && !"remiddle".equals(adModel.type_, ignoreCase = true)
                        ) {
                            AnalyticsUtil.logKeyValue(R.string.Newuser_feed_click2, clickTag, adModel.program)
                            AnalyticsUtil.logKeyValue(
                                R.string.Newuser_feed_click3,
                                context!!.getString(R.string.Newuser_feed_click3),
                                adModel.program
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Stores the tags that the click listener reads when a click happens.
     */
    fun setTags(sourceTag: String?, userTag: String?, clickTag: String?) {
        this.sourceTag = sourceTag
        this.userTag = userTag
        this.clickTag = clickTag
    }

    /**
     * Looks up the row's views. A missing id or a null itemView leaves the matching field null,
     * and bindAd then skips that view.
     */
    override fun initViews(itemView: View?) {
        relativeLayout = itemView?.findViewById<RelativeLayout>(R.id.relativeLayoutVhad0)
        imageView = itemView?.findViewById<ImageView>(R.id.imgVhad0)
        titleView = itemView?.findViewById<TextView>(R.id.tvVhad0Title)
        tagView = itemView?.findViewById<TextView>(R.id.tvVhAd0Tag)
    }
}
