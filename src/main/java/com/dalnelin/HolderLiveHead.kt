/*
 * Binds the header of a live post detail screen: subject, HTML body with in-app links, time, view
 * count, address, tags, up to two preview comments, an expiring ad banner, a horizontal strip of
 * related hotels and the current user's avatar. bindModel is the entry point; it fills the simple
 * fields and then calls bindComments, bindAd and bindHotels in that order. The binding cast in
 * init and the recyclerView found in initViews are the state every bind method writes through;
 * when either is null, the safe calls turn those updates into no-ops. Click handlers open
 * FanBrowser, a profile, the comment list or the map screen, and some first report through
 * callback0520 so the host can close the keyboard or start a reply.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderLiveHeadBinding
import com.mvc.activity.FanBrowser
import com.mvc.activity.InfoNodeActivity
import com.mvc.activity.LiveCommentListActivity
import com.mvc.activity.PlLiveMapActivity
import com.mvc.adapter.LiveRelateCoordHotelAdapter
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.loader.glide.engine.FileTarget
import com.mvc.tag.BaseTagView
import com.mvc.tag.Tag0
import com.mvc.util.DeviceUtils
import com.mvc.util.HomeUtil
import com.mvc.util.IntentUtil
import com.mvc.util.RegionCacheManager
import com.mvc.util.UrlDispatcher
import com.mvc.util.ClickShowPercentUtil
import com.mvc.view.decoration.LiveRelateDecoration
import com.lorvinix.model.CommentModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserUtil
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.PersionActivity
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo

import java.io.File

import unnamed.AppConfig
import unnamed.CircleTransform

/**
 * The binding passed in must be a ViewholderLiveHeadBinding, because init casts it without a check
 * and a different binding type throws ClassCastException during construction.
 */
class HolderLiveHead(bind: ViewDataBinding, context: Context?, model: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<LiveModel0, Any>(bind, context, model, callback) {
    /**
     * Null or empty content returns early without touching the view, so whatever text the view
     * showed before stays in place.
     */
    fun setHtmlText(content: String?, contentView: TextView?) {
        contentView?.let { view ->
            if (!StringHelper.isNullOrEmpty(content))
            {
                // Html.fromHtml turns each anchor into a URLSpan; those spans are collected from
                // the view's text below and used only for their ranges and urls.
                val spanned = Html.fromHtml(content)
                view.text    = spanned
                // LinkMovementMethod is what routes touches to ClickableSpans; without it the
                // UrlClickSpans added below would draw but never receive onClick.
                view.movementMethod = LinkMovementMethod.getInstance()
                val length   = view.text.length
                val urlSpans = (view.text as Spannable).getSpans(0,length,URLSpan::class.java)as Array<URLSpan>
                // The builder copies the characters and then drops every span, including bold or
                // other formatting from the HTML, so only the UrlClickSpans re-added in the loop
                // survive.
                val builder  = SpannableStringBuilder(view.text)
                builder.clearSpans()
                // replace the html links with spans that open the in-app browser
                urlSpans.forEach {
                    val url = it.url
                    val span= UrlClickSpan(url, context)
                    // Start and end are read from the view's current text, whose offsets match the
                    // builder because the builder holds the same characters.
                    val startIndex = (view.text as Spannable).getSpanStart(it)
                    val endIndex = (view.text as Spannable).getSpanEnd(it)
                    builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The text is replaced only after the loop, because the loop still reads span
                // positions from the old text.
                view.text    = builder
            }
        }
    }

    /**
     * Each instance holds one link url and the context used both to launch the browser and to
     * resolve its color.
     */
    class UrlClickSpan(private var url: String, private var context: Context?) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(context, FanBrowser::class.java)
            // FanBrowser receives the link through the "url" extra, the same key the hotel click
            // in bindModel uses.
            intent.putExtra("url", url)
            context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Links are drawn in a fixed blue with no underline, overriding the default link
            // style; the context must be non-null here or this throws.
            ds.color        = context!!.resources.getColor(R.color.blue_27a0c9)
            ds.isUnderlineText = false
        }

    }

    /**
     * Set once in init and read by every bind method and listener; the safe calls mean nothing is
     * updated if it is null.
     */
    var binding: ViewholderLiveHeadBinding? = null

    /**
     * A single instance is shared by the first and second comment views, so it has no comment of
     * its own and reads it from the clicked view's tag, which bindComments sets.
     */
    var  userNameSpan:ClickableSpan = object :ClickableSpan(){
        override fun onClick(widget: View) {
            // the clicked view carries the comment it shows as its tag
            val ff = widget.tag!! as CommentModel
            val intent = Intent()
            // The profile screen receives an Info whose uid is the comment author's uid.
            intent.setClass(this@HolderLiveHead.context!!, PersionActivity::class.java)
            val info = Info()
            info.uid = ff.uid
            info.flag = "是"
            intent.putExtra("info", info)
            this@HolderLiveHead.context?.startActivity(intent)
        }

        // super is not called, so the comment author name is drawn bold in a dark color with no
        // link underline.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = this@HolderLiveHead.context!!.resources.getColor(R.color.c383838)
            ds.isFakeBoldText = true
        }
    }

    /**
     * Mirrors userNameSpan but opens the profile of the user being replied to (touid) rather than
     * the author.
     */
    var  replyNameSpan:ClickableSpan = object :ClickableSpan(){
        override fun onClick(widget: View) {
            // the clicked view carries the comment it shows as its tag
            val ff = widget.tag!! as CommentModel
            val intent = Intent()
            intent.setClass(this@HolderLiveHead.context!!, PersionActivity::class.java)
            val info = Info()
            info.uid = ff.touid
            info.flag = "是"
            intent.putExtra("info", info)
            this@HolderLiveHead.context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = this@HolderLiveHead.context!!.resources.getColor(R.color.c383838)
            ds.isFakeBoldText = true
        }
    }

    init {
        binding         = bind as ViewholderLiveHeadBinding
    }


    /**
     * Returns dateLine unchanged when time0 is a 10- or 13-digit timestamp within a year of now,
     * and a single space in every other case, including a far-off timestamp, an empty time0, a
     * length other than 10 or 13, or a parse failure.
     */
    fun formatTime(time0: String?,dateLine: String?):String? {
        var time: String? = dateLine
        try
        {
            if (!StringHelper.isEmpty(time0))
            {
                val tp = time0
                val len = tp!!.length
                // 10 digits are seconds, 13 digits are milliseconds
                var value: Long = when (len) {
                    10 -> {
                        (tp + "000").toLong()
                    }
                    13 -> {
                        tp.toLong()
                    }
                    else -> {
                        -1
                    }
                }
                if (value != (-1).toLong())
                {
                    // The value is brought back to seconds so it can be compared with the current
                    // time in seconds; abs makes future timestamps count the same as past ones.
                    val time00 = value/1000
                    val now = System.currentTimeMillis()/1000
                    val diff = Math.abs(now - time00)
                    // more than a year away from now shows as blank
                    if (diff > 31536000) time = " "
                    // When this config flag is on, dateLine is returned even for timestamps more
                    // than a year away, bypassing the blank.
                    if (AppConfig.isUpdateCheckEnabled) return dateLine
                    return time
                }
            }
        }
        catch (e:Exception)
        {
        }
        return " "
    }

    /**
     * Must run before bindHotels, which works only through this field.
     */
    override fun initViews(view: View?) {
        recyclerView         = view?.findViewById(R.id.rv_live_relate_coord_hotel)
    }

    var recyclerView:RecyclerView?=null
    /**
     * Held across binds so the previous helper can be detached before a new one is attached to the
     * same RecyclerView.
     */
    private var hotelSnapHelper: PagerSnapHelper? = null

    /**
     * Shows the ad container when the model has an ad that has not expired, fills the banner with
     * its images and logs one view event per bind for the ad.
     */
    fun bindAd(data: LiveModel0?)
    {
        data ?: return

        var infoAd:com.lorvinix.model.AdModel? = data.infoAd

        if (infoAd != null)
        {
            binding?.adContainer?.visibility = View.VISIBLE
            // endtime is checked only when it is 10 or 13 digits long after padding; other
            // lengths, and values that fail to parse, leave the ad shown.
            val endTime0 = infoAd!!.endtime
            if (!StringHelper.isEmpty(endTime0))
            {
                try {
                    var endTime = endTime0!!
                    // A 10-digit seconds value is padded to milliseconds so it compares with
                    // System.currentTimeMillis().
                    if (endTime.length == 10) {
                        endTime += "000"
                    }
                    if (endTime.length == 13) {
                        val endTimel = endTime.toLong()
                        val now = System.currentTimeMillis()
                        if (now  >= endTimel)
                        {
                            binding?.adContainer?.visibility = View.GONE
                            // Clearing the local reference skips banner setup and view logging
                            // below; the model's own infoAd is left as it was.
                            infoAd = null
                        }
                    }
                }
                catch (e:Exception)
                {

                }
            }
        }
        else
        {
            binding?.adContainer?.visibility = View.GONE
        }

        if (infoAd != null) {
            // The cast assumes listImg holds Info items; a null list or an empty one skips banner
            // setup but still logs the view event below.
            val listImg = (infoAd!!.listImg as MutableList<Info>?)?.toMutableList()
            if (listImg != null && listImg.size > 0) {
                val images = arrayListOf<BannerInfo>()
                listImg.forEach {
                    val img200    = it.img200
                    val img400    = it.img400
                    val img600    = it.img600
                    val imgOrigin = it.imgOrigin
                    // Only imgOrigin is used later, by getXBannerUrl and by loadBanner.
                    images.add(BannerInfo(img200, img400, img600, imgOrigin))
                }
                // This empties a local copy, so the model's own list is kept for later binds.
                listImg.clear()
                val banner = binding?.adBanner
                if (banner != null) {
                    banner.setBannerData(R.layout.item_live_detail_banner_item,images)
                    banner.loadImage(object :XBanner.XBannerAdapter{
                        override fun loadBanner(banner0: XBanner?, model: Any?, view: View?, position: Int) {
                            val image       = view!!.findViewById<ImageView>(R.id.imageBanner)
                            // The original image is downloaded as a file rather than displayed
                            // directly so it can be decoded here and its size used to set the
                            // banner height.
                            Glide.with(context!!)
                                    .download((model as BannerInfo).imgOrigin)
                                    .into(object : FileTarget()
                                    {
                                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                            super.onResourceReady(resource, transition)
                                            try {
                                                val path = resource.absolutePath
                                                val bitmap = BitmapFactory.decodeFile(path)
                                                if (bitmap == null) {
                                                    // A file that cannot be decoded hides the whole ad
                                                    // container rather than leaving an empty banner.
                                                    binding?.adContainer?.visibility = View.GONE
                                                    return
                                                }
                                                val width = bitmap.width
                                                val height = bitmap.height
                                                // The target width is the screen width minus 15dp on
                                                // each side; for example a 1080px screen at density
                                                // 3 gives 1080 - 45×2 = 990px.
                                                val bitmapWidth = DeviceUtils.getScreenWidth(this@HolderLiveHead.context)-DeviceUtils.dpToPx(this@HolderLiveHead.context, 15F)*2

                                                val ratio  = bitmapWidth/width.toFloat()

                                                // The height keeps the image's aspect ratio; a
                                                // 600×300 image scaled to 990px gives ratio 1.65 and
                                                // a height of 495px, applied to both the banner and
                                                // the page image.
                                                val targetHeight = (height*ratio).toInt()
                                                banner.layoutParams.height = targetHeight
                                                image.layoutParams.height     = targetHeight
                                                image.setImageBitmap(bitmap)
                                            }
                                            catch (e:Exception){}
                                        }
                                    })
                            val adClose = view.findViewById<ImageView>(R.id.adClose)
                            adClose!!.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(v: View?) {
                                    // Closing only hides the container; the model still holds the
                                    // ad, so the next bindAd shows it again.
                                    binding?.adContainer?.visibility = View.GONE
                                }
                            })
                            val adPrompt = view.findViewById<TextView>(R.id.adLabel)
                            // The ad label is hidden only when the ad flag is exactly "0"; any
                            // other value, including null, shows it.
                            if ("0" == infoAd!!.flag) {
                                adPrompt.visibility = View.GONE
                            } else {
                                adPrompt.visibility = View.VISIBLE
                            }
                        }
                    })
                    banner.setOnItemClickListener(object :XBanner.OnItemClickListener{
                        override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                            // A null url becomes an empty string, so UrlDispatcher and the
                            // fallback always receive a non-null value.
                            val bannerUrl = infoAd!!.url ?: ""
                            AnalyticsUtil.trackEvent(R.string.cgtj0, "banner_此刻头部", "banner_此刻头部")
                            // When UrlDispatcher returns false, the url is opened from the current
                            // activity through IntentUtil; otherwise the dispatcher has taken it.
                            if (UrlDispatcher().handleReturnUrl(context, bannerUrl, null) == false) {
                                IntentUtil.openUrl(AppContextHolder.getInstance().currentActivity(), bannerUrl)
                            }
                            // The click label joins the ad's city name, touFangId and suCaiId in
                            // the same form as the view label below, so click and view events for
                            // one ad share a label.
                            val label = infoAd!!.cityName + "_投放_" + infoAd!!.touFangId + "_素材_" +
                                    infoAd!!.suCaiId
                            ClickShowPercentUtil.getInstance().logTrackEvent("Live_detail_bottom_ad_click", "Live_detail_bottom_ad_click", label)
                        }
                    })
                }
            }
            // Logged on every bind that reaches here, whether or not a banner was set up.
            val label = infoAd!!.cityName + "_投放_" + infoAd!!.touFangId + "_素材_" +
                    infoAd!!.suCaiId
            ClickShowPercentUtil.getInstance().logTrackEvent("Live_detail_bottom_ad_view", "Live_detail_bottom_ad_view", label)
        }
    }



    /**
     * An inner class, so each instance keeps a reference to the holder; the three smaller sizes
     * are carried but unused by the code shown.
     */
    inner class BannerInfo(img200:String, img400:String,img600:String,imgOrigin:String):SimpleBannerInfo()
    {
        var img200:String=img200
        var img400:String=img400
        var img600:String=img600
        var imgOrigin:String=imgOrigin
        /**
         * XBanner uses this value as the page's image; it is the same imgOrigin that loadBanner
         * downloads.
         */
        override fun getXBannerUrl(): Any {
            return imgOrigin
        }
    }

    /**
     * Shows at most the first two comments; a null or empty list hides the whole comment block.
     */
    fun bindComments(model:LiveModel0,data: List<CommentModel>?)
    {
        if (data != null && data.size > 0)
        {
            var commentCount:String?=model.numComment
            // An empty count becomes "0"; a value that does not parse as an Int also leaves count
            // at 0, and both cases show the fixed text instead of a number.
            if (StringHelper.isNullOrEmpty(commentCount)) commentCount = "0"
            var count = 0
            try { count = commentCount!!.toInt()
            } catch (e:Exception){}
            if (count > 0) {
                binding?.commentCountView?.text = String.format(context!!.getString(R.string.comment_num0),count)
            } else {
                binding?.commentCountView?.text = "查看全部评论"
            }
            binding?.commentLayout?.visibility = View.VISIBLE
            // The tags are what userNameSpan and replyNameSpan read on click; with one comment the
            // second tag becomes null, but that view is hidden then.
            binding?.firstCommentView?.tag = data[0]
            binding?.secondCommentView?.tag = data.getOrNull(1)
            if (data.size == 1) {
                binding?.firstCommentView?.visibility = View.VISIBLE
                binding?.secondCommentView?.visibility = View.GONE
                try {
                    val firstComment = data[0]
                    var firstCommentSpanString = firstComment.spanContent
                    // For a reply, the author span covers [0, userName length) and the
                    // reply-target span starts two characters later; for example with userName
                    // "Ann" and toUserName "Bo" the spans cover 0..3 and 5..8.
                    if (firstComment.huiFuMouRen) {
                        if (firstCommentSpanString != null) {
                            firstCommentSpanString.setSpan(userNameSpan, 0, firstComment.userName!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                        if (firstCommentSpanString != null) {
                            firstCommentSpanString.setSpan(replyNameSpan, firstComment.userName!!.length + 2, firstComment.userName!!.length + 2 + firstComment.toUserName!!.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    } else {
                        if (firstCommentSpanString != null) {
                            // For a plain comment the author span covers userName plus one more
                            // character, for example 0..4 for "Ann".
                            firstCommentSpanString.setSpan(userNameSpan, 0, 1 + firstComment.userName!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                    // If a span range runs past the text, or a name is null, setSpan or !! throws
                    // and the catch shows spanContent as it is.
                    binding?.firstCommentView?.text = firstCommentSpanString
                }catch (e:Exception){ binding?.firstCommentView?.text = data[0].spanContent }
            } else {
                binding?.firstCommentView?.visibility  = View.VISIBLE
                binding?.secondCommentView?.visibility = View.VISIBLE
                try
                {
                    // Same span layout as the single-comment case; one failure on either comment
                    // drops into the catch, which resets both views.
                    val firstComment                    = data[0]
                    var firstCommentSpanString          = firstComment.spanContent
                    if (firstComment.huiFuMouRen)
                    {
                        if (firstCommentSpanString != null)
                            firstCommentSpanString.setSpan(userNameSpan,0,firstComment.userName!!.length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        if (firstCommentSpanString != null) {
                            firstCommentSpanString.setSpan(replyNameSpan,firstComment.userName!!.length+2,
                                    firstComment.userName!!.length+2+firstComment.toUserName!!.length+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    } else {
                        if (firstCommentSpanString != null) {
                            firstCommentSpanString.setSpan(userNameSpan, 0, firstComment.userName!!.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                    binding?.firstCommentView?.text = firstCommentSpanString
                    val secondComment = data[1]
                    var secondCommentSpanString = secondComment.spanContent
                    if (secondComment.huiFuMouRen) {
                        if (secondCommentSpanString != null) {
                            secondCommentSpanString.setSpan(userNameSpan, 0, secondComment.userName!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                        if (secondCommentSpanString != null) {
                            secondCommentSpanString.setSpan(replyNameSpan, secondComment.userName!!.length + 2, secondComment.userName!!.length + 2 + secondComment.toUserName!!.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    } else {
                        if (secondCommentSpanString != null) {
                            secondCommentSpanString.setSpan(userNameSpan, 0, secondComment.userName!!.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                    binding?.secondCommentView?.text = secondCommentSpanString
                }catch (e:Exception){
                    // Both views get their spanContent as it is, so any span already set before
                    // the failure stays on that text.
                    binding?.firstCommentView?.text = data[0].spanContent
                    binding?.secondCommentView?.text = data[1].spanContent
                }
            }
        } else {
            binding?.commentLayout?.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the related-hotel strip on each bind; with no hotels the section is hidden and
     * recyclerView is left untouched.
     */
    fun bindHotels(data: LiveModel0?) {
        data ?: return
        val related = data.listHotel
        if (related != null && related.size > 0) {

            binding?.hotelsSection?.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recyclerView?.layoutManager = layoutManager
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the
            // RecyclerView already has an OnFlingListener, so the old listener and helper are
            // cleared before a new helper snaps one card per fling.
            recyclerView?.onFlingListener = null
            hotelSnapHelper?.attachToRecyclerView(null)
            hotelSnapHelper = PagerSnapHelper().apply { attachToRecyclerView(recyclerView) }
            val adapter = LiveRelateCoordHotelAdapter(context,related)
            // Config values are passed straight to LiveRelateCoordHotelAdapter; what they control
            // is set in that adapter.
            adapter.setConfig(true,40,false)
            recyclerView?.adapter = adapter
            // The decoration is built from the hotel count, so it is replaced on every bind to
            // match the current list size.
            val dt = LiveRelateDecoration(related.size)
            // The loop removes decorations left by an earlier bind before the one for this list is
            // added.
            var dCount = recyclerView?.itemDecorationCount ?: 0
            if (dCount > 0) {
                for (i in 0 until dCount) {
                    recyclerView?.removeItemDecorationAt(i)
                }
            }
            recyclerView?.addItemDecoration(dt)
            // A mention-view event is sent each time the strip is shown.
            HomeUtil.trackEventMap(context, context?.getString(R.string.Live_mentioned_view),
                    context?.getString(R.string.Live_mentioned_view_id), "此刻详情")
        } else {
            binding?.hotelsSection?.visibility = View.GONE
        }
    }

    /**
     * c is not used for display; it is passed only to the "readycomment" callback when the reply
     * area is tapped.
     */
    fun bindModel(modelx: LiveModel0?,c:Int) {
        modelx?.let {
            // The subject and the "more comments" view take turns: exactly one of them is visible.
            if (!StringHelper.isNullOrEmpty(it.subject)) {
                binding?.subjectView?.visibility = View.VISIBLE
                binding?.subjectView?.text = it.subject
                binding?.moreCommentView?.visibility = View.GONE
            } else {
                binding?.subjectView?.visibility = View.GONE
                binding?.moreCommentView?.visibility = View.VISIBLE
            }

            val hotel_url = it.hotel_url
            if (!StringHelper.isNullOrEmpty(hotel_url)) {
                binding?.hotelLayout?.visibility = View.VISIBLE
                val hotelPrice = it.hotel_price
                val hotelImageURL = it.hotel_pic_url
                var hotelCommentCount: String? = null
                // With a hotel image url, the count shown is hotel_volume with the status set to
                // the sold text; otherwise it is hotel_comments_num with the comments text.
                if (!StringHelper.isEmpty(hotelImageURL)) {
                    hotelCommentCount = it.hotel_volume
                    binding?.hotelStatusView?.text = "已售"
                } else {
                    hotelCommentCount = it.hotel_comments_num
                    binding?.hotelStatusView?.text = "评论"
                }
                var priceLabel = "￥" + hotelPrice + "起"
                val commentLabel = hotelCommentCount + "评论占"
                // The longer of the two labels wins; for example price "199" gives a 5-character
                // label, which a count of "12" (also 5) keeps, while a count of "1234" (7)
                // replaces it.
                if (commentLabel.length > priceLabel.length) priceLabel = commentLabel
                binding?.hotelPriceView?.text  = priceLabel
                binding?.hotelNameView?.text   = it.hotel_name
                binding?.priceLabelView?.text = "￥" + hotelPrice
                binding?.channelView?.text = it.hotel_channel + ""
                binding?.hotelCommentView?.text = hotelCommentCount
                // The host is told about the click through callback0520 before the hotel url opens
                // in FanBrowser.
                binding?.hotelLayout?.setOnClickListener { _ ->
                    callback0520?.dispatchParams("HolderLiveHead", 0, hotel_url)
                    val intent = Intent()
                    intent.putExtra("url", hotel_url)
                    intent.setClass(context!!, FanBrowser()::class.java)
                    context?.startActivity(intent)

                }
            }
            else {
                binding?.hotelLayout?.visibility = View.GONE
            }

            // Shows dateLine, or a single space when the raw timestamp is missing, malformed or
            // more than a year away.
            val timeLabel = formatTime(it.time0,it.dateline)
            binding?.timeView?.text = timeLabel

            val content = it.content
            setHtmlText(content,binding?.contentView)

            if (!StringHelper.isEmpty(it.viewCount)) {
                binding?.viewCountView?.visibility = View.VISIBLE
                binding?.viewCountView?.text = it.viewCount+"浏览"
            } else {
                binding?.viewCountView?.visibility = View.GONE
            }

            // An address equal to the fixed no-location string is treated like an empty one and
            // hides the address row, so its map click below cannot be reached.
            if (!StringHelper.isEmpty(it.address) && "无定位" != it.address) {
                binding?.addressLayout?.visibility = View.VISIBLE
                binding?.addressView?.text = it.address
            } else {
                binding?.addressLayout?.visibility = View.GONE
            }

            val tags = it.listTag0
            if (tags != null && tags.size > 0) {
                binding?.tagView?.visibility = View.VISIBLE
                binding?.tagView?.setTagList(tags)
                binding?.tagView?.setLineMargin(context!!.resources.getDimension(R.dimen.dp3))
                binding?.tagView?.setOnTagClickListener(object : BaseTagView.OnTagClickListener<Tag0>{
                    override fun onTagClick(selectedTag: Tag0, position: Int) {
                        // A tap opens the node screen for the tag's idString.
                        InfoNodeActivity.start(context,selectedTag.idString)
                    }

                })
            } else {
                binding?.tagView?.visibility = View.GONE
            }

            // These run after the simple fields so each can hide or show its own section
            // independently of the others.
            bindComments(it,it.listComment0)
            bindAd(it)
            bindHotels(it)

            // The avatar is the signed-in user's, not the post author's, since it comes from the
            // locally stored user.
            val user    = UserUtil().loadUser()
            val header  = user?.avatar

            if (!StringHelper.isEmpty(header))
            {
                // The avatar is loaded fitted, in ARGB_4444 and cropped to a circle, with the gray
                // circle as placeholder; with no avatar url the same gray circle is loaded through
                // the same transform.
                FanApplication.picasso!!
                        .load(header)
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .transform(CircleTransform())
                        .placeholder(R.drawable.head_me_graycircle)
                        .into(binding?.avatarView!!)
            } else {
                FanApplication.picasso!!
                        .load(R.drawable.head_me_graycircle)
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .transform(CircleTransform())
                        .into(binding?.avatarView!!)
            }

            // Before opening the comment list, a browsing record is sent and the host is asked to
            // close the keyboard; the list screen gets the post's id and author uid.
            binding?.commentLayout?.setOnClickListener{ _ ->
                RegionCacheManager.getInstance().sendBrowsingData("live", it.idString)
                callback0520?.dispatchParams("keyboradclose", "", "")
                val info = Info()
                info.live_id = it.idString
                info.uid = it.uid
                IntentNavigator.getIntent().navigate(context!!,"info",info,LiveCommentListActivity())
            }

            // The reply area does not open a screen itself; it passes c to the host through
            // "readycomment" so the host starts the reply.
            binding?.replyLayout?.setOnClickListener{ _ ->
                RegionCacheManager.getInstance().sendBrowsingData("live", it.idString)
                callback0520?.dispatchParams("keyboradclose", "", "")
                callback0520?.dispatchParams("readycomment", c , null)
            }

            // When the map config flag is off, taps on the address do nothing.
            binding?.addressLayout?.setOnClickListener{ _ ->
                if (ConfigUtil().isPlayMapEnabled) {
                RegionCacheManager.getInstance().sendBrowsingData("live", it.idString)
                // The map screen receives the post's coordinates, city name, hot regions and gid
                // in one Info.
                var infoX = Info()
                infoX.lat = it.lat
                infoX.lng = it.lng
                infoX.live_location = it.cityName
                infoX.live_hotRegion = it.listRegion
                infoX.gid = it.gid
                IntentNavigator.getIntent().navigate(context!!,"info",infoX,PlLiveMapActivity())
                }
            }
        }
    }
}
