/*
 * Builds one tall shareable promotion picture for an airline and saves it as a JPEG. getData
 * fetches the route lists and header fields on a background thread. invalidate turns those lists
 * into up to five price sections and records every measured height. canvasPics then stacks the
 * logo, header, sections and footer onto one bitmap, and saveJpeg writes it to disk. Each stage
 * reports through a Handler with the companion codes, and each reads state left by the one before,
 * so the calls must run in the order getData, invalidate, canvasPics, shareImage.
 */
package com.lorvinix.util.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.BitmapUtil
import com.mvc.util.FileUtils
import com.mvc.util.HomeUtil
import com.mvc.util.ImageUtil
import com.lorvinix.model.PromotionsModel
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.AppUtils
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.zxy.libjpegturbo.JpegTurboCompressor

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat

import org.json.JSONArray
import org.json.JSONObject

import unnamed.GuideApi
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.TaskRunner

/**
 * The context handed to BaseShare is dereferenced with context!! from the first dimension lookup
 * onward, so construction and every later stage need a non-null context.
 */
class PromotionsShareImgUtil constructor(context: Context?) : BaseShare<PromotionsModel>(context) {
    /**
     * topHeight, contentHeight, bottomHeight and item1Height to item5Height are pixel heights
     * measured in invalidate. canvasPics reads them to size the final bitmap and to place each
     * slice, so they are zero until invalidate has run.
     */
    var topHeight = 0
    /**
     * Set only when the logo load succeeds. canvasPics replaces it with a scaled copy, so a second
     * canvasPics call scales the already scaled image again.
     */
    var logoBitmap: Bitmap? = null
    /**
     * Stored by getData. saveJpeg reports MSG_THREE through this field, while invalidate reports
     * through its own handler parameter.
     */
    var handler: Handler? = null
    var taskShare: TaskShare? = null
    var imageOptions: DisplayImageOptions? = null
    /**
     * The five JSONArray lists are filled by getData and set to null by addPriceSection once their
     * section is built. Each list therefore feeds only one invalidate pass.
     */
    var highPriceList: JSONArray? = null
    /**
     * The has* flags are set by addPriceSection when its list is non-empty, and canvasPics draws a
     * section only when its flag is true.
     */
    var hasAllTimeLow = false
    var contentHeight = 0
    var resultBitmap: Bitmap? = null
    var noPriceList: JSONArray? = null
    var hasMinPrice = false
    var bottomHeight = 0
    var minPriceList: JSONArray? = null
    var hasLowest = false
    var item1Height = 0
    var lowestPriceList: JSONArray? = null
    var hasHighPrice = false
    var item2Height = 0
    var allTimeLowList: JSONArray? = null
    var hasNoPrice = false
    var item3Height = 0
    var item4Height = 0
    /**
     * Path of the saved JPEG, written by saveJpeg and handed to the share call in shareImage.
     */
    var imagePath: String? = null
    var item5Height = 0
    var mode = 1

    var airlineName: String? = ""
    var startTime: String? = ""
    var endTime: String? = ""
    var airLogo: String? = ""
    /**
     * Row index at which sections 1 to 4 stop. Indices 0 through 35 are drawn, so a long list
     * shows at most 36 rows followed by a download banner.
     */
    var maxItems = 35
    /**
     * Row index at which section 5 stops, so at most 5 rows are drawn and no banner follows.
     */
    var maxShownItems = 4
    /**
     * File name for the copy of the downloaded logo saved in loadAirImage, not for the final
     * picture.
     */
    var fileName: String = "21011j.png"
    /**
     * Header subtitle built in getData from the list counts, or "-" when no count applies.
     */
    var summaryText: String? = ""
    /**
     * Text of the hint under section 3, prefixed in getData with the sharestr12 string.
     */
    var avgPriceDesc: String? = ""

    var topLayout: LinearLayout? = null
    var contentLayout: LinearLayout? = null
    var bottomLayout: LinearLayout? = null
    var item1Layout: LinearLayout? = null
    var item2Layout: LinearLayout? = null
    var item3Layout: LinearLayout? = null
    var item4Layout: LinearLayout? = null
    var item5Layout: LinearLayout? = null

    /**
     * Width of the final bitmap and of the header and footer captures.
     */
    var screenWidth = 0
    var smallGap = 0
    var smallGapFloat = 0f
    var marginSide = 0
    var contentWidth = 0
    var itemWidth = 0
    var maxNameWidth = 0
    var rowHeight = 0
    var tagWidth = 0
    var lineHeight = 0
    var smallPadding = 0
    var textGap = 0
    var spacing = 0
    var dividerHeight = 0
    var tagHeight = 0
    var iconSize = 0
    var innerMargin = 0
    var priceWidth = 0
    var rightPriceWidth = 0
    /**
     * Cached icon drawables for createItemRow, which falls back to loading the resource itself
     * when one of these is null.
     */
    var danchengIcon: Drawable? = null
    var whiteDanchengIcon: Drawable? = null
    var roundTripIcon: Drawable? = null
    var whiteRoundTripIcon: Drawable? = null

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, so it is never attached to a window. All sizing
        // happens through the manual measure and layout calls below.
        val captureView: View = inflater.inflate(R.layout.share_view2, null)
        // The lookups below read shareView, so they have to come after this call hands the
        // inflated view over.
        invalidate(captureView)
        topLayout = shareView.findViewById<LinearLayout>(R.id.linearLayoutSv2Top)
        contentLayout = shareView.findViewById<LinearLayout>(R.id.linearLayoutSv2Content)
        bottomLayout = shareView.findViewById<LinearLayout>(R.id.linearLayoutSv2Bottom)

        item1Layout = shareView.findViewById<LinearLayout>(R.id.linearLayoutSv2ContentItem1)
        item2Layout = shareView.findViewById<LinearLayout>(R.id.linearLayoutSv2ContentItem2)
        item3Layout = shareView.findViewById<LinearLayout>(R.id.linearLayoutSv2ContentItem3)
        item4Layout = shareView.findViewById<LinearLayout>(R.id.linearLayoutSv2ContentItem4)
        item5Layout = shareView.findViewById<LinearLayout>(R.id.linearLayoutSv2ContentItem5)

        screenWidth = ScreenHelper.getScreenSize().width

        // getDimension returns pixels as a Float, and toInt truncates it. For example, 7.5 px
        // becomes 7, so the integer fields can be up to a pixel smaller than the float
        // smallGapFloat.
        smallGap = context!!.getResources().getDimension(R.dimen.dp3).toInt()
        smallGapFloat = context!!.getResources().getDimension(R.dimen.dp3)
        marginSide = context!!.getResources().getDimension(R.dimen.dp6).toInt()
        // The content column leaves smallGap on each side, and rows inside it leave a further
        // marginSide. If dp3 resolves to 9 px and dp6 to 18 px on a 1080 px screen, contentWidth
        // is 1062 and itemWidth is 1026.
        contentWidth = screenWidth - smallGap * 2
        itemWidth = screenWidth - smallGap * 2 - marginSide * 2

        maxNameWidth = context!!.getResources().getDimension(R.dimen.dp60).toInt()
        rowHeight = context!!.getResources().getDimension(R.dimen.dp40).toInt()
        tagWidth = context!!.getResources().getDimension(R.dimen.dp30).toInt()
        lineHeight = context!!.getResources().getDimension(R.dimen.dp1).toInt()
        smallPadding = context!!.getResources().getDimension(R.dimen.dp2).toInt()
        textGap = context!!.getResources().getDimension(R.dimen.dp3).toInt()
        spacing = context!!.getResources().getDimension(R.dimen.dp4).toInt()
        dividerHeight = context!!.getResources().getDimension(R.dimen.dp5).toInt()
        tagHeight = context!!.getResources().getDimension(R.dimen.dp7).toInt()
        iconSize = context!!.getResources().getDimension(R.dimen.dp9).toInt()
        innerMargin = context!!.getResources().getDimension(R.dimen.dp10).toInt()

        priceWidth = context!!.getResources().getDimension(R.dimen.dp60).toInt()
        rightPriceWidth = context!!.getResources().getDimension(R.dimen.dp72).toInt()
        // Resources.getDrawable without a theme is deprecated but still returns the drawable.
        danchengIcon = context!!.getResources().getDrawable(R.drawable.dq_dancheng_share)
        whiteDanchengIcon = context!!.getResources().getDrawable(R.drawable.dq_dancheng_share_white)
        roundTripIcon = context!!.getResources().getDrawable(R.drawable.dq_wangfan_share)
        whiteRoundTripIcon = context!!.getResources().getDrawable(R.drawable.dq_wangfan_share_white)
    }

    /**
     * Intentionally empty: this share image takes its data from getData, not from a bound model.
     */
    override fun bindData(item: PromotionsModel?) {
    }

    /**
     * Rebuilds all sections and measures them; reports MSG_TWO when done.
     */
    fun invalidate(handler: Handler?, model: PromotionsModel?) {
        // Section containers are cleared first, so repeated calls do not stack rows from earlier
        // passes.
        item1Layout?.removeAllViews()
        item2Layout?.removeAllViews()
        item3Layout?.removeAllViews()
        item4Layout?.removeAllViews()
        item5Layout?.removeAllViews()
        // bindHeader fills and measures the top section itself, so topLayout is not measured again
        // here.
        bindHeader()
        measureFullScreen(bottomLayout as View)
        measureFullScreen(contentLayout as View)
        // Each section is built and then measured at itemWidth right away, so its measured height
        // reflects the rows just added.
        addPriceSection(1, item1Layout)
        measureWithWidth(item1Layout as View, itemWidth)
        addPriceSection(2, item2Layout)
        measureWithWidth(item2Layout as View, itemWidth)
        addPriceSection(3, item3Layout)
        measureWithWidth(item3Layout as View, itemWidth)
        addPriceSection(4, item4Layout)
        measureWithWidth(item4Layout as View, itemWidth)
        addPriceSection(5, item5Layout)
        measureWithWidth(item5Layout as View, itemWidth)
        // contentLayout is measured again after all five sections are filled. The earlier
        // full-screen pass ran while the sections were still empty.
        measureWithWidth(contentLayout as View, contentWidth)
        // These heights must be read after every measure call above. canvasPics relies on them to
        // size and place every slice.
        topHeight = topLayout!!.measuredHeight
        contentHeight = contentLayout!!.measuredHeight
        bottomHeight = bottomLayout!!.measuredHeight
        item1Height = item1Layout!!.measuredHeight
        item2Height = item2Layout!!.measuredHeight
        item3Height = item3Layout!!.measuredHeight
        item4Height = item4Layout!!.measuredHeight
        item5Height = item5Layout!!.measuredHeight
        handler?.sendEmptyMessage(MSG_TWO)
    }

    /**
     * Lays the view out at full screen size, then measures it with an exact screen width and an
     * effectively unbounded height, then lays it out at the measured size. Int.MAX_VALUE shr 2
     * keeps the height inside the bits a MeasureSpec leaves for size.
     */
    private fun measureFullScreen(view: View) {
        val screenWidth = HomeUtil.getScreenWidth()
        view.layout(0, 0, screenWidth, HomeUtil.getScreenHeight())
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * A first unconstrained measure gives a provisional height. The view is laid out at the
     * requested width, measured again with that width exact, and laid out at the final measured
     * size.
     */
    private fun measureWithWidth(view: View, measureWidth: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, measureWidth, view.measuredHeight)
        view.measure(View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * convert view to bitmap
     */
    private fun captureView(view: View, width: Int, height: Int): Bitmap? {
        // The view is drawn at whatever layout it last received, so the width and height passed in
        // should match that layout, or the capture is cropped or padded.
        Logger.debug(" w =$width h=$height v=$view")
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 600 capture allocates about 2.6 MB before
        // resizeBitmap runs.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return resizeBitmap(bitmap, width, height.toFloat().toInt())
    }

    fun bindHeader() {
        topLayout?.findViewById<TextView>(R.id.tvSv2AirlineName)?.text = airlineName
        // start_at and end_at arrive as epoch seconds and are multiplied by 1000 to get the
        // milliseconds SimpleDateFormat expects.
        val format = SimpleDateFormat("yyyy.MM.dd")
        // Any parse failure, such as an empty or non-numeric start_at, lands in the catch and
        // leaves the time line empty.
        try {
            startTime = format.format(startTime!!.toLong() * 1000L)
            endTime = format.format(endTime!!.toLong() * 1000L)
            // startTime is overwritten with the display text, so calling bindHeader again without
            // a fresh getData fails the toLong parse and blanks the time line.
            startTime = "促销时间 $startTime-$endTime"
        } catch (ex: Exception) {
            startTime = ""
        }
        topLayout?.findViewById<TextView>(R.id.tvSv2Time)?.text = startTime
        topLayout?.findViewById<TextView>(R.id.tvSv2TitleDes)?.text = summaryText
        // The header is measured at full screen width here. invalidate later reads its measured
        // height as topHeight.
        measureFullScreen(topLayout as View)
    }

    /**
     * fetch data
     */
    // the steps under the names PromotionsViewModel calls them: fetch (-> msg 1), lay out (-> msg 2),
    // draw and save the long picture (-> msg 3)
    fun start(handler: Handler?, mFanApi: GuideApi?, id: String?) = getData(handler, mFanApi, id)
    fun generate(handler: Handler?, model: PromotionsModel?) = invalidate(handler, model)
    fun share(taskShare: TaskShare?) = canvasPics(taskShare)

    /**
     * Runs the request and JSON parsing on a TaskRunner thread. Each outcome ends in exactly one
     * message: MSG_ERROR on an empty response, a missing or empty msg or info object, an empty
     * airline name, or any exception; otherwise MSG_ONE, sent later by the image listener when
     * there is a logo.
     */
    fun getData(handler: Handler?, mFanApi: GuideApi?, id: String?) {
        // Kept so that saveJpeg can send MSG_THREE to the same handler at the end of the pipeline.
        this.handler = handler
        TaskRunner.runInThread {
            val json: String? = mFanApi?.getAirLinesRoute(id, "5", "default", "1", "", "", "", "")
            // An empty body is rejected before JSONObject is built, so the parser never sees it.
            if (StringHelper.isEmpty(json)) {
                handler?.sendEmptyMessage(MSG_ERROR)
                return@runInThread
            }
            try {
                // optJSONObject returns null for a missing or non-object msg. That case and an
                // empty object both end the fetch with MSG_ERROR.
                val airInfo = JSONObject(json).optJSONObject("msg")
                if (airInfo == null || airInfo.length() == 0) {
                    handler?.sendEmptyMessage(MSG_ERROR)
                    return@runInThread
                }
                val info = airInfo.optJSONObject("info")
                if (info == null || info.length() == 0) {
                    handler?.sendEmptyMessage(MSG_ERROR)
                    return@runInThread
                }
                // optString yields an empty string rather than null for a missing key, so these
                // fields are never null after this point.
                airlineName = info.optString("airlines_name")
                startTime = info.optString("start_at")
                endTime = info.optString("end_at")
                airLogo = info.optString("airlines_logo")
                if (StringHelper.isEmpty(airlineName)) {
                    handler?.sendEmptyMessage(MSG_ERROR)
                    return@runInThread
                }
                // optJSONArray leaves a list null when its key is missing. addPriceSection then
                // treats that section the same as an empty one.
                highPriceList = airInfo.optJSONArray("high_price_list")
                noPriceList = airInfo.optJSONArray("no_price_list")
                minPriceList = airInfo.optJSONArray("min_price_list")
                lowestPriceList = airInfo.optJSONArray("low_price_list")
                allTimeLowList = airInfo.optJSONArray("all_min_price_list")
                avgPriceDesc = airInfo.optString("avg_price_desc")
                avgPriceDesc = context!!.resources.getString(R.string.sharestr12) + avgPriceDesc
                // The "lowest" count combines three lists. For example, 3 low-price, 2 min-price
                // and 0 all-time-low routes with 4 high-price routes give "5条航线全网最低  4条航线价格偏高".
                var lowestCount = 0
                val sumBuilder = StringBuilder("")
                if (lowestPriceList != null && lowestPriceList!!.length() > 0) {
                    lowestCount = lowestPriceList!!.length()
                }
                if (minPriceList != null && minPriceList!!.length() > 0) {
                    lowestCount += minPriceList!!.length()
                }
                if (allTimeLowList != null && allTimeLowList!!.length() > 0) {
                    lowestCount += allTimeLowList!!.length()
                }
                // The count segment is appended only when positive, so a zero count adds nothing,
                // not "0条…".
                if (lowestCount > 0) {
                    sumBuilder.append(lowestCount.toString())
                    sumBuilder.append("条航线全网最低")
                    sumBuilder.append("  ")
                }
                if (highPriceList != null && highPriceList!!.length() > 0) {
                    sumBuilder.append(highPriceList!!.length().toString())
                    sumBuilder.append("条航线价格偏高")
                }
                summaryText = sumBuilder.toString()
                if (StringHelper.isEmpty(summaryText)) {
                    summaryText = "-"
                }
                // With a logo, MSG_ONE waits until the image load has finished or failed. Without
                // one, it is sent right away.
                if (!StringHelper.isEmpty(airLogo)) {
                    initImageLoader()
                    loadAirImage(handler, airLogo!!)
                } else {
                    handler?.sendEmptyMessage(MSG_ONE)
                }
            } catch (ex: Exception) {
                // Any exception from JSON parsing, the resource lookup or the image loader setup
                // ends the fetch with MSG_ERROR.
                handler?.sendEmptyMessage(MSG_ERROR)
            }
        }
    }

    /**
     * Configures the global ImageLoader singleton for the logo download. It runs from getData each
     * time a logo URL is present.
     */
    fun initImageLoader() {
        // NONE_SAFE keeps the image at its original size unless it is too large to decode, and the
        // options cache it both in memory and on disk.
        imageOptions = DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build()
        // One loader thread, memory and disk cache copies capped at 720 by 1280, and a disk cache
        // of at most 1024 files or 52428800 bytes (50 MiB).
        val config = ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(720, 1280)
                .diskCacheExtraOptions(720, 1280, null)
                .threadPoolSize(1)
                .threadPriority(3)
                .diskCacheFileCount(1024)
                .diskCacheSize(52428800)
                .defaultDisplayImageOptions(imageOptions)
                .diskCacheFileNameGenerator(com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
                .imageDownloader(BaseImageDownloader(context))
                .imageDecoder(BaseImageDecoder(false))
                .build()
        ImageLoader.getInstance().init(config)
    }

    /**
     * Every terminal callback sends MSG_ONE, so the fetch moves on even without a logo. Only a
     * successful load sets logoBitmap, which later makes canvasPics reserve space for the logo.
     */
    fun loadAirImage(handler: Handler?, airImg: String) {
        ImageLoader.getInstance().loadImage(airImg, imageOptions, object : ImageLoadingListener {
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                logoBitmap = loadedImage
                // A copy of the logo is written under PrefKeys.SHARE_IMAGE_DIR with fileName
                // before the handler is told the fetch is done.
                BitmapUtil.saveBitmap(loadedImage, PrefKeys.SHARE_IMAGE_DIR, fileName)
                handler?.sendEmptyMessage(MSG_ONE)
            }

            // Start needs no action; only the three outcome callbacks drive the pipeline.
            override fun onLoadingStarted(imageUri: String?, view: View?) {
            }

            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                handler?.sendEmptyMessage(MSG_ONE)
            }

            override fun onLoadingCancelled(imageUri: String?, view: View?) {
                handler?.sendEmptyMessage(MSG_ONE)
            }
        })
    }

    /**
     * compose view to image
     */
    fun canvasPics(taskShare: TaskShare?) {
        // Stored for shareImage, which sets the share type and path on it after the picture is
        // saved.
        this.taskShare = taskShare
        // Drawing runs on a TaskRunner thread and reads the heights and flags from the last
        // invalidate, so it must start only after MSG_TWO.
        TaskRunner.runInThread {
            // The logo band defaults to dp26 pixels. With no logo the band stays empty but keeps
            // that height, so everything below it keeps the same offsets.
            var logoSize = context!!.resources.getDimension(R.dimen.dp26).toInt()
            val TEMP_CONSTANT_HEIGHT = context!!.resources.getDimension(R.dimen.dp26).toInt()
            val space: Float
            if (logoBitmap != null) {
                // The logo is scaled into dp26 bounds, and logoSize becomes its real scaled
                // height. space is half the scaled width, used to centre the logo horizontally.
                logoBitmap = ImageUtil.scaleBitmap(logoBitmap, TEMP_CONSTANT_HEIGHT, logoSize)
                logoSize = logoBitmap!!.height
                space = logoBitmap!!.width.toFloat() / 2
            } else {
                space = 0f
            }
            // Total height stacks the header, logo band, five sections and footer. For example,
            // 300 + 78 + 1200 + 200 gives a 1778 px tall bitmap.
            val allHeight = topHeight + logoSize + item1Height + item2Height + item3Height + item4Height + item5Height + bottomHeight
            var configBm = Bitmap.Config.ARGB_8888
            // If the first allocation throws or runs out of memory, it is tried again with RGB_565. That
            // format has no alpha and uses 2 bytes per pixel instead of 4, so 1080×4000 drops from
            // about 17.3 MB to 8.6 MB.
            val mBitmap: Bitmap = try {
                Bitmap.createBitmap(screenWidth, allHeight, configBm)
            } catch (ex: Throwable) {
                configBm = Bitmap.Config.RGB_565
                Bitmap.createBitmap(screenWidth, allHeight, configBm)
            }
            val canvas = Canvas(mBitmap)
            // The whole picture starts filled with the red_ce0026 colour, which shows through
            // wherever a slice does not cover it.
            canvas.drawColor(context!!.resources.getColor(R.color.red_ce0026))
            var cacheBmptem: Bitmap?
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isDither = true
            paint.isFilterBitmap = true
            if (logoBitmap != null) {
                cacheBmptem = getRoundedBitmap(logoBitmap, space)
                // The logo's left edge sits at half the screen width minus half its width, so it
                // is centred. Its top is tagWidth pixels down.
                canvas.drawBitmap(cacheBmptem!!, screenWidth.toFloat() / 2 - space,
                        tagWidth.toFloat(), paint)
                canvas.save()
            }

            // The header is drawn dividerHeight pixels below the logo band, so it overlaps the
            // first section by that amount.
            cacheBmptem = captureView(topLayout!!, screenWidth, topHeight)
            canvas.drawBitmap(cacheBmptem!!,
                    0f, logoSize.toFloat() + dividerHeight, paint)
            canvas.save()
            canvas.restore()

            var configBmContent = Bitmap.Config.ARGB_8888
            // The content bitmap is as tall as the five sections together, and at least 1 px. Each
            // section is drawn at the sum of the heights above it.
            val itemLayoutH = maxOf(1, item1Height + item2Height + item3Height + item4Height + item5Height)
            // The same two-step allocation as for the main bitmap: a Throwable from the ARGB_8888
            // attempt switches to RGB_565.
            val contentBitmap: Bitmap = try {
                Bitmap.createBitmap(contentWidth, itemLayoutH, configBmContent)
            } catch (ex: Throwable) {
                configBmContent = Bitmap.Config.RGB_565
                Bitmap.createBitmap(contentWidth, itemLayoutH, configBmContent)
            }
            val bCanvas = Canvas(contentBitmap)
            // Opaque white is the background for the section
            // captures.
            bCanvas.drawColor(Color.WHITE)
            val bPaint = Paint()
            bPaint.isAntiAlias = true
            bPaint.isDither = true
            bPaint.isFilterBitmap = true

            // Sections are captured at itemWidth + marginSide so the right row margin is included.
            // Skipped sections draw nothing, but their measured heights still push the sections
            // below them down.
            if (hasAllTimeLow) {
                cacheBmptem = captureView(item1Layout!!, itemWidth + marginSide, item1Height)
                bCanvas.drawBitmap(cacheBmptem!!, 0f,
                        0f, bPaint)
            }
            if (hasMinPrice) {
                cacheBmptem = captureView(item2Layout!!, itemWidth + marginSide, item2Height)
                bCanvas.drawBitmap(cacheBmptem!!, 0f,
                        item1Height.toFloat(), bPaint)
            }
            if (hasLowest) {
                cacheBmptem = captureView(item3Layout!!, itemWidth + marginSide, item3Height)
                bCanvas.drawBitmap(cacheBmptem!!, 0f,
                        (item1Height + item2Height).toFloat(), bPaint)
            }
            if (hasHighPrice) {
                cacheBmptem = captureView(item4Layout!!, itemWidth + marginSide, item4Height)
                bCanvas.drawBitmap(cacheBmptem!!, 0f,
                        (item1Height + item2Height + item3Height).toFloat(), bPaint)
            }
            if (hasNoPrice) {
                cacheBmptem = captureView(item5Layout!!, itemWidth + marginSide, item5Height)
                bCanvas.drawBitmap(cacheBmptem!!, 0f,
                        (item1Height + item2Height + item3Height + item4Height).toFloat(), bPaint)
            }

            // The content block is inset by smallGapFloat from the left and placed directly under
            // the header and logo band.
            canvas.drawBitmap(contentBitmap, smallGapFloat,
                    (topHeight + logoSize).toFloat(), paint)
            // contentHeight is recomputed from the section heights, replacing the value measured
            // in invalidate, so the footer starts where the drawn sections end.
            contentHeight = item1Height + item2Height + item3Height + item4Height + item5Height
            cacheBmptem = captureView(bottomLayout!!, screenWidth, bottomHeight)
            // Continuing the example, the footer is drawn at 78 + 300 + 1200 = 1578 px, and its
            // 200 px fill the bitmap to 1778.
            canvas.drawBitmap(cacheBmptem!!,
                    0f, (logoSize + topHeight + contentHeight).toFloat(), paint)
            canvas.save()
            canvas.restore()

            // shareView is given one more measure and layout at the final picture width before
            // saving.
            shareView.layout(0, 0, screenWidth, allHeight)
            shareView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
            shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)
            saveJpeg(mBitmap)
        }
    }

    /**
     * Writes the picture under the app cache directory, in a subfolder whose name comes from the
     * string literal here, and sends MSG_THREE only when the written file is non-empty.
     */
    fun saveJpeg(cacheBmptem: Bitmap) {
        val basePath = FanApplication.getInstance().getApplicationContext().cacheDir.toString()
        val dirPath = "$basePath/云途/"
        val dir: File = File(dirPath)
        // File.delete removes only an empty directory, so an existing folder that still holds
        // files stays and mkdir then returns false.
        if (!dir.exists()) {
            dir.mkdir()
        } else {
            dir.delete()
            dir.mkdir()
        }
        // With no airline name, the file name falls back to the literal here, so the fallback name
        // is used on every such save.
        if (StringHelper.isEmpty(airlineName)) {
            airlineName = "1111share"
        }
        // File(...).name keeps only the last path segment of airlineName + ".jpeg". For example,
        // "A/B" becomes "B.jpeg", so the file always lands directly in dir.
        val fileName: String = File(dir, File(airlineName + ".jpeg").name).path
        JpegTurboCompressor.compress(cacheBmptem, fileName, 100)
        val value: Long = FileUtils.getFileSize(fileName)
        // A zero or negative size ends the save with a toast. In that case no MSG_THREE is sent
        // and imagePath keeps its old value.
        if (value <= 0L) {
            ToastUtil.getInstance().showShortToastBottom("size is 0")
            return
        }
        // The compressed file is decoded and written again with Bitmap.compress at quality 100,
        // over the same path. The decoded bitmap is kept as resultBitmap.
        val bm: Bitmap = BitmapFactory.decodeFile(fileName)

        val file = File(fileName)
        val fos = FileOutputStream(file)
        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        shareView.destroyDrawingCache()
        resultBitmap = bm
        imagePath = fileName
        handler?.sendEmptyMessage(MSG_THREE)
    }

    /**
     * Writes the bitmap as PNG data into a file named with a .jpg extension, in the same cache
     * folder. Failures are caught, and the stream is closed in finally.
     */
    fun savePng(bitmap: Bitmap) {
        val path = FanApplication.getInstance().getApplicationContext().cacheDir.toString() + "/云途/"
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdir()
        } else {
            dir.delete()
            dir.mkdir()
        }
        val file = File(dir, "箭头1025.jpg")
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            val message = " - - - savePic.1025()    ,, path=" + file.absolutePath
        } catch (e: java.lang.Exception) {
            val message = " - - - savePic.1025()  exce0 :" + e.toString()
        } finally {
            try {
                fos?.flush()
                fos?.close()
            } catch (e2: IOException) {
                val message = " - - - savePic.1025()  exce2 :" + e2.toString()
            }
        }
    }

    /**
     * Reads imagePath set by saveJpeg, so it is meant to run after MSG_THREE. Before that,
     * imagePath is still null.
     */
    fun shareImage() {
        taskShare?.setShareType(TaskShare.Type.IMAGE)
        taskShare?.setImagePath(imagePath)
        AppUtils.getInstance().onShareImage(context, imagePath)
    }

    /**
     * add price section
     *
     * @param type price type 1: all-time lowest, 2: lowest in 30 days, 3: lowest, 4: high price, 5: no comparison
     */
    fun addPriceSection(type: Int, layout: ViewGroup?) {
        // The colours are looked up once per section and shared by every row the section creates.
        val priceColor = context!!.resources.getColor(R.color.red_fa5e46)
        val secondPriceColor = context!!.resources.getColor(R.color.c757575)
        var priceViewListItemBg = R.color.red_ffebec
        // Zero until a list reaches maxItems. It is then set to a bottom-rounded drawable and used
        // as the background of the download banner.
        var priceViewListItemLastBottomBg = 0
        when (type) {
            1 -> {
                // The flag is reset first, so a null or empty list leaves it false and canvasPics
                // skips this section.
                hasAllTimeLow = false
                val tryList = allTimeLowList
                if (tryList != null) {
                    if (tryList.length() > 0) {
                        hasAllTimeLow = true
                        layout?.addView(createSpacer(dividerHeight))
                        layout?.addView(createSectionTitle("全网最低！史上最低价", 19f))
                        layout?.addView(createSectionHeader(type))
                        val priceViewListItemNameColor = context!!.resources.getColor(R.color.black_1a1a1a)
                        var manual = false
                        for (i in 0 until tryList.length()) {
                            // A row is treated as last either when it is the final element or when
                            // it sits at index maxItems. manual marks the cut-off case, in which
                            // the banner becomes the rounded bottom instead of the row.
                            var isLastInDB = i == tryList.length() - 1
                            if (i == maxItems) {
                                priceViewListItemLastBottomBg = R.drawable.bg_radius_red_bottom1
                                manual = true
                                isLastInDB = true
                            }
                            // Only a naturally last row gets the rounded bottom drawable. A row
                            // cut off at maxItems keeps the plain background because the banner
                            // follows it.
                            if (isLastInDB && !manual) {
                                priceViewListItemBg = R.drawable.bg_radius_red_bottom1
                            }
                            // Elements are cast to JSONObject, so a non-object element throws
                            // ClassCastException. invalidate does not catch it.
                            layout?.addView(createItemRow(tryList.get(i) as JSONObject,
                                    type, priceViewListItemBg,
                                    priceViewListItemNameColor, priceColor,
                                    secondPriceColor, false, manual, priceViewListItemLastBottomBg, isLastInDB))
                            // The break comes after the add, so the row at index maxItems is
                            // drawn. For example, 40 routes give rows 0 to 35, which is 36 rows,
                            // plus the banner.
                            if (i == maxItems) {
                                break
                            }
                        }
                        if (manual) {
                            layout?.addView(createDownloadBanner(priceViewListItemLastBottomBg, priceViewListItemNameColor))
                        }
                    }
                }
                // The list is cleared after use. A later invalidate without a fresh getData finds
                // null here, so the section stays empty and its flag stays false.
                allTimeLowList = null
            }
            2 -> {
                hasMinPrice = false
                val tryList = minPriceList
                if (tryList != null) {
                    if (tryList.length() > 0) {
                        hasMinPrice = true
                        // Sections 2 to 5 open with a spacer of innerMargin * 2, twice dp10, while
                        // section 1 uses only dividerHeight.
                        layout?.addView(createSpacer(innerMargin * 2))
                        layout?.addView(createSectionTitle("全网最低！30天以来最低价", 19f))
                        layout?.addView(createSectionHeader(type))
                        val priceViewListItemNameColor = context!!.resources.getColor(R.color.black_1a1a1a)
                        var manual = false
                        for (i in 0 until tryList.length()) {
                            var isLastInDB = i == tryList.length() - 1
                            if (i == maxItems) {
                                manual = true
                                isLastInDB = true
                                priceViewListItemLastBottomBg = R.drawable.bg_radius_red_bottom1
                            }
                            if (isLastInDB && !manual) {
                                priceViewListItemBg = R.drawable.bg_radius_red_bottom1
                            }
                            layout?.addView(createItemRow(tryList.get(i) as JSONObject,
                                    type, priceViewListItemBg,
                                    priceViewListItemNameColor, priceColor,
                                    secondPriceColor, false, manual, priceViewListItemLastBottomBg, isLastInDB))
                            if (i == maxItems) {
                                break
                            }
                        }
                        if (manual) {
                            layout?.addView(createDownloadBanner(priceViewListItemLastBottomBg, priceViewListItemNameColor))
                        }
                    }
                }
                minPriceList = null
            }
            3 -> {
                hasLowest = false
                val tryList = lowestPriceList
                if (tryList != null) {
                    if (tryList.length() > 0) {
                        hasLowest = true
                        layout?.addView(createSpacer(innerMargin * 2))
                        layout?.addView(createSectionTitle("全网最低价！", 19f))
                        layout?.addView(createSectionHeader(type))
                        val priceViewListItemNameColor = context!!.resources.getColor(R.color.black_1a1a1a)
                        var manual = false
                        for (i in 0 until tryList.length()) {
                            var isLastInDB = i == tryList.length() - 1
                            if (i == maxItems) {
                                manual = true
                                isLastInDB = true
                                priceViewListItemLastBottomBg = R.drawable.bg_radius_red_bottom1
                            }
                            if (isLastInDB && !manual) {
                                priceViewListItemBg = R.drawable.bg_radius_red_bottom1
                            }
                            layout?.addView(createItemRow(tryList.get(i) as JSONObject,
                                    type, priceViewListItemBg,
                                    priceViewListItemNameColor, priceColor,
                                    secondPriceColor, false, manual, priceViewListItemLastBottomBg, isLastInDB))
                            if (i == maxItems) {
                                break
                            }
                        }
                        if (manual) {
                            layout?.addView(createDownloadBanner(priceViewListItemLastBottomBg, priceViewListItemNameColor))
                        }
                        // Only the lowest-price section ends with the average-price hint, shown
                        // whenever this section has rows.
                        layout?.addView(createAvgHint())
                    }
                }
                lowestPriceList = null
            }
            4 -> {
                hasHighPrice = false
                val tryList = highPriceList
                if (tryList != null) {
                    if (tryList.length() > 0) {
                        hasHighPrice = true
                        layout?.addView(createSpacer(innerMargin * 2))
                        layout?.addView(createSectionTitle("价格偏高！", 19f))
                        layout?.addView(createSectionHeader(type))
                        // Section 4 uses a yellow row background and yellow rounded drawables
                        // instead of the red ones.
                        var highItemBg = R.color.yellow_fff6e5
                        val priceViewListItemNameColor = context!!.resources.getColor(R.color.black_1a1a1a)
                        val columnLength = tryList.length()
                        var manual = false
                        for (i in 0 until columnLength) {
                            var isLastInDB = i == tryList.length() - 1
                            if (i == maxItems) {
                                priceViewListItemLastBottomBg = R.drawable.bg_radius_yellow_bottom0
                                manual = true
                                isLastInDB = true
                            }
                            if (isLastInDB && !manual) {
                                highItemBg = R.drawable.bg_radius_yellow_bottom0
                            }
                            layout?.addView(createItemRow(tryList.get(i) as JSONObject, type, highItemBg,
                                    priceViewListItemNameColor, priceColor,
                                    secondPriceColor, false, manual, priceViewListItemLastBottomBg, isLastInDB))
                            if (i == maxItems) {
                                break
                            }
                        }
                        if (manual) {
                            layout?.addView(createDownloadBanner(priceViewListItemLastBottomBg, priceViewListItemNameColor))
                        }
                    }
                }
                highPriceList = null
            }
            5 -> {
                hasNoPrice = false
                val tryList = noPriceList
                if (tryList != null) {
                    if (tryList.length() > 0) {
                        hasNoPrice = true
                        layout?.addView(createSpacer(innerMargin * 2))
                        layout?.addView(createSectionTitle("暂无比价", 19f))
                        layout?.addView(createSectionHeader(type))
                        // Section 5 never shows a banner. The row at maxShownItems, index 4, is
                        // forced last and gets the rounded grey bottom, so at most 5 rows appear.
                        var noPriceItemBg = R.color.gray_f7f7f7
                        val priceViewListItemNameColor = context!!.resources.getColor(R.color.black_1a1a1a)
                        val columnLength = tryList.length()
                        for (i in 0 until columnLength) {
                            var isLastInDB = i == tryList.length() - 1
                            if (i == maxShownItems) {
                                isLastInDB = true
                            }
                            if (isLastInDB) {
                                noPriceItemBg = R.drawable.bg_radius_gray_bottom0
                            }
                            layout?.addView(createItemRow(tryList.get(i) as JSONObject,
                                    type, noPriceItemBg,
                                    priceViewListItemNameColor, priceColor,
                                    secondPriceColor, false, false, 0, isLastInDB))
                            // As in the other sections, the row at the cap is added before the
                            // loop stops.
                            if (i == maxShownItems) {
                                break
                            }
                        }
                    }
                }
                noPriceList = null
            }
        }
    }

    /**
     * Builds one fixed-height row: origin, direction icon and destination on the left, and the tax
     * label, promotion price, platform price and average price on the right. Every call in this
     * file passes isFirst as false, so the non-white icons are the ones chosen.
     */
    private fun createItemRow(`object`: JSONObject?, type: Int, itemBackground: Int,
                              priceViewListItemNameColor: Int, priceViewListItemPriceColor: Int,
                              priceViewListItemSecondPriceColor: Int, isFirst: Boolean, isManulLast: Boolean, lastBgId: Int, isDBLast: Boolean): RelativeLayout {
        val hozLayout = RelativeLayout(context)
        val hozLp = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // The row height is fixed at rowHeight (dp40) whatever the text size, and marginSide is
        // applied on both sides.
        hozLp.height = rowHeight
        hozLp.rightMargin = marginSide
        hozLp.leftMargin = marginSide
        hozLayout.setLayoutParams(hozLp)
        hozLayout.setBackgroundResource(itemBackground)
        val hozStartLayout = LinearLayout(context)
        val hozStartLp = RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        hozStartLayout.setLayoutParams(hozStartLp)

        // start
        val startName = TextView(context)
        val startNameLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        startNameLp.leftMargin = innerMargin
        startNameLp.rightMargin = textGap
        startName.setText(`object`?.optString("start_region"))
        startName.setLayoutParams(startNameLp)
        startName.setGravity(Gravity.CENTER_VERTICAL)
        startName.setTextColor(priceViewListItemNameColor)
        startName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        startName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // Each place name is capped at maxNameWidth (dp60) and ellipsized on one line, so long
        // names cannot push into the right-hand price block.
        startName.setMaxWidth(maxNameWidth)
        startName.setLines(1)
        startName.setEllipsize(TextUtils.TruncateAt.END)

        // middle
        val middleIcon = ImageView(context)
        val middleIconLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        middleIconLp.gravity = Gravity.CENTER_VERTICAL
        middleIconLp.rightMargin = textGap

        // Only the string "1", in any case, selects the round-trip icon. Any other value, or a
        // missing key, selects the one-way icon.
        if ("1".equals(`object`?.optString("is_round_trip"), ignoreCase = true)) {
            // The round-trip icon box is innerMargin by tagHeight (dp10 by dp7), and the one-way
            // box below is innerMargin by textGap (dp10 by dp3).
            middleIconLp.width = innerMargin
            middleIconLp.height = tagHeight
            if (isFirst) {
                val icon = whiteRoundTripIcon
                if (icon != null) {
                    middleIcon.setImageDrawable(icon)
                } else {
                    middleIcon.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan_share_white))
                }
            } else {
                val icon = roundTripIcon
                if (icon != null) {
                    middleIcon.setImageDrawable(icon)
                } else {
                    middleIcon.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan_share))
                }
            }
        } else {
            middleIconLp.width = innerMargin
            middleIconLp.height = textGap
            if (isFirst) {
                val icon = whiteDanchengIcon
                if (icon != null) {
                    middleIcon.setImageDrawable(icon)
                } else {
                    middleIcon.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng_share_white))
                }
            } else {
                val icon = danchengIcon
                if (icon != null) {
                    middleIcon.setImageDrawable(icon)
                } else {
                    middleIcon.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng_share))
                }
            }
        }
        middleIcon.setLayoutParams(middleIconLp)
        // end
        val endName = TextView(context)
        val endNameLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        endName.setText(`object`?.optString("end_region"))
        endName.setLayoutParams(endNameLp)
        endName.setGravity(Gravity.CENTER_VERTICAL)
        endName.setTextColor(priceViewListItemNameColor)
        endName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        endName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        endName.setMaxWidth(maxNameWidth)
        endName.setLines(1)
        endName.setEllipsize(TextUtils.TruncateAt.END)
        hozStartLayout.addView(startName)
        hozStartLayout.addView(middleIcon)
        hozStartLayout.addView(endName)

        // right
        val hozEndLayout = LinearLayout(context)
        val hozEndLp = RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        // The price block is pinned to the right edge, while the name block stays at the left.
        hozEndLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        hozEndLayout.setLayoutParams(hozEndLp)

        val taxPrice = TextView(context)
        val taxPriceLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        taxPriceLp.rightMargin = lineHeight
        taxPrice.setText("含税")
        taxPrice.setLayoutParams(taxPriceLp)
        taxPrice.setGravity(Gravity.CENTER_VERTICAL)
        taxPrice.setTextColor(priceViewListItemNameColor)
        taxPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        taxPrice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        // The top padding of textGap moves the small tax label down relative to the larger price
        // beside it.
        taxPrice.setPadding(0, textGap, 0, 0)

        val rmb = TextView(context)
        val rmbLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        rmbLp.rightMargin = lineHeight
        rmb.setText("¥")
        rmb.setLayoutParams(rmbLp)
        rmb.setGravity(Gravity.CENTER_VERTICAL)
        rmb.setTextColor(priceViewListItemPriceColor)
        rmb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rmb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        val curPrice = TextView(context)
        val curPriceLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        curPrice.setText(`object`?.optString("price"))
        curPrice.setLayoutParams(curPriceLp)
        curPrice.setGravity(Gravity.CENTER_VERTICAL)
        curPrice.setTextColor(priceViewListItemPriceColor)
        curPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        curPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        val currentLowestPrice = TextView(context)
        val currentLowestPriceLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        // A fixed width of rightPriceWidth (dp72) keeps this column aligned with the header cell
        // of the same width.
        currentLowestPriceLp.width = rightPriceWidth
        currentLowestPriceLp.gravity = Gravity.RIGHT
        currentLowestPrice.setLayoutParams(currentLowestPriceLp)
        currentLowestPrice.setGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        currentLowestPrice.setTextColor(priceViewListItemSecondPriceColor)
        currentLowestPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        currentLowestPrice.setPadding(0, 0, 0, 0)
        currentLowestPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // A blank platform price shows "-". Otherwise the value gets a ¥ prefix, for example "899"
        // becomes "¥899".
        if (StringHelper.isBlank(`object`?.optString("platform_this_price"))) {
            currentLowestPrice.setText("-")
        } else {
            currentLowestPrice.setText("¥" + `object`?.optString("platform_this_price"))
        }

        val lastPrice = TextView(context)
        val lastPriceLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        lastPriceLp.rightMargin = innerMargin
        // A fixed priceWidth (dp60) with innerMargin on the right matches the "30天均价" header cell
        // exactly.
        lastPriceLp.width = priceWidth
        lastPriceLp.gravity = Gravity.RIGHT
        lastPrice.setLayoutParams(lastPriceLp)
        lastPrice.setGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        lastPrice.setTextColor(priceViewListItemSecondPriceColor)
        lastPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        lastPrice.setPadding(0, 0, 0, 0)
        lastPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        if (StringHelper.isEmpty(`object`?.optString("avg_price"))) {
            lastPrice.setText("-")
        } else {
            lastPrice.setText("¥" + `object`?.optString("avg_price"))
        }

        // right layout
        hozEndLayout.addView(taxPrice)
        hozEndLayout.addView(rmb)
        hozEndLayout.addView(curPrice)
        hozEndLayout.addView(currentLowestPrice)
        hozEndLayout.addView(lastPrice)

        hozLayout.addView(hozStartLayout)
        hozLayout.addView(hozEndLayout)

        // A white 1 dp line is drawn along the bottom of every row except the final row of a list
        // that was not cut off. A row cut off at maxItems keeps the line above the banner.
        if (!isDBLast || isManulLast) {
            val divider = TextView(context)
            val dividerLp = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            dividerLp.height = lineHeight
            dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            divider.setLayoutParams(dividerLp)
            divider.setBackgroundResource(R.color.white)
            hozLayout.addView(divider)
        }
        return hozLayout
    }

    /**
     * An empty TextView used as vertical space: its height plus a smallPadding top margin.
     */
    fun createSpacer(height: Int): TextView {
        val `val` = TextView(context)
        val valParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        valParams.height = height
        valParams.topMargin = smallPadding
        `val`.setLayoutParams(valParams)
        `val`.setText("")
        return `val`
    }

    /**
     * A full-width, dp50-high title on a white background. The text is centred and bold at the
     * given sp size.
     */
    fun createSectionTitle(text: String?, fontSize: Float): TextView {
        val `val` = TextView(context)
        val valParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        valParams.height = context!!.getResources().getDimension(R.dimen.dp50).toInt()
        `val`.setLayoutParams(valParams)
        `val`.setText(text)
        `val`.setTextColor(context!!.getResources().getColor(R.color.black_1a1a1a))
        `val`.setGravity(Gravity.CENTER)
        `val`.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        `val`.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        `val`.setBackgroundResource(R.color.white)
        return `val`
    }

    /**
     * The header column labels line up with the row columns because they use the same widths:
     * rightPriceWidth for the platform price and priceWidth plus innerMargin for the average.
     */
    fun createSectionHeader(type: Int): RelativeLayout {
        var priceViewHeaderTextColor: Int
        var priceViewHeaderBg = R.drawable.bg_radius_red_top0
        // Types 1 to 3 use the red top-rounded background with white text, 4 uses yellow with dark
        // text, and 5 uses grey with white text. Any other type gets colour 0 and no background.
        when (type) {
            1 -> {
                priceViewHeaderTextColor = ContextCompat.getColor(context!!, R.color.white)
            }
            2 -> {
                priceViewHeaderTextColor = ContextCompat.getColor(context!!, R.color.white)
            }
            3 -> {
                priceViewHeaderTextColor = ContextCompat.getColor(context!!, R.color.white)
            }
            4 -> {
                priceViewHeaderBg = R.drawable.bg_radius_yellow_top0
                priceViewHeaderTextColor = ContextCompat.getColor(context!!, R.color.black_1a1a1a)
            }
            5 -> {
                priceViewHeaderBg = R.drawable.bg_radius_gray_top0
                priceViewHeaderTextColor = ContextCompat.getColor(context!!, R.color.white)
            }
            else -> {
                priceViewHeaderTextColor = 0
                priceViewHeaderBg = 0
            }
        }
        val headerLayout = RelativeLayout(context)
        val headerLp = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        headerLp.height = context!!.getResources().getDimension(R.dimen.dp35).toInt()
        headerLp.rightMargin = marginSide
        headerLp.leftMargin = marginSide
        headerLayout.setLayoutParams(headerLp)
        headerLayout.setBackgroundResource(priceViewHeaderBg)

        // start
        val startName = TextView(context)
        val startNameLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        startNameLp.leftMargin = innerMargin
        startNameLp.rightMargin = textGap
        startName.setText("促销航线")
        startName.setLayoutParams(startNameLp)
        startName.setGravity(Gravity.CENTER_VERTICAL)
        startName.setTextColor(priceViewHeaderTextColor)
        startName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        startName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        // right
        val hozEndLayout = LinearLayout(context)
        val hozEndLp = RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        hozEndLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        hozEndLayout.setLayoutParams(hozEndLp)

        val cellHeadFirst = TextView(context)
        val cellHeadFirstLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        cellHeadFirst.setText("促销价")
        cellHeadFirst.setLayoutParams(cellHeadFirstLp)
        cellHeadFirst.setGravity(Gravity.CENTER_VERTICAL)
        cellHeadFirst.setTextColor(priceViewHeaderTextColor)
        cellHeadFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        cellHeadFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        // A two-line cell: the platform price label above a smaller line listing the compared
        // platforms, right-aligned in a rightPriceWidth column.
        val cellHeadSecond = LinearLayout(context)
        cellHeadSecond.setOrientation(LinearLayout.VERTICAL)
        val cellHeadSecondLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        cellHeadSecondLp.width = rightPriceWidth
        cellHeadSecond.setLayoutParams(cellHeadSecondLp)

        val heightTwoRow = TextView(context)
        val heightTwoRowLp = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        heightTwoRowLp.gravity = Gravity.RIGHT
        heightTwoRow.setText("平台最低价")
        heightTwoRow.setLayoutParams(heightTwoRowLp)
        heightTwoRow.setGravity(Gravity.TOP or Gravity.RIGHT)
        heightTwoRow.setTextColor(priceViewHeaderTextColor)
        heightTwoRow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        heightTwoRow.setPadding(0, textGap, smallPadding, 0)
        heightTwoRow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        val lastPriceTwoRow = TextView(context)
        val lastPriceTwoRowLp = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        lastPriceTwoRowLp.gravity = Gravity.RIGHT
        lastPriceTwoRow.setLayoutParams(lastPriceTwoRowLp)
        lastPriceTwoRow.setText("携程|去哪儿|飞猪")
        lastPriceTwoRow.setGravity(Gravity.TOP or Gravity.RIGHT)
        lastPriceTwoRow.setTextColor(priceViewHeaderTextColor)
        lastPriceTwoRow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        lastPriceTwoRow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        cellHeadSecond.addView(heightTwoRow)
        cellHeadSecond.addView(lastPriceTwoRow)
        val lastPrice = TextView(context)
        val lastPriceLp = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        lastPriceLp.rightMargin = innerMargin
        lastPriceLp.width = priceWidth
        lastPrice.setLayoutParams(lastPriceLp)
        lastPrice.setText("30天均价")
        lastPrice.setGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        lastPrice.setTextColor(priceViewHeaderTextColor)
        lastPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        lastPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // end
        hozEndLayout.addView(cellHeadFirst)
        hozEndLayout.addView(cellHeadSecond)
        hozEndLayout.addView(lastPrice)

        headerLayout.addView(startName)
        headerLayout.addView(hozEndLayout)

        // A 1 dp white line at the bottom of the header separates it from the first row.
        val divider = TextView(context)
        val dividerLp = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        dividerLp.height = lineHeight
        dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        divider.setLayoutParams(dividerLp)
        divider.setBackgroundResource(R.color.white)
        headerLayout.addView(divider)

        return headerLayout
    }

    /**
     * The closing banner after a list cut off at maxItems. It has row height and row margins, and
     * its background is the rounded bottom drawable passed in.
     */
    fun createDownloadBanner(bgId: Int, textColor: Int): TextView {
        val tipsView = TextView(context)
        val tipsLp = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        tipsLp.height = rowHeight
        tipsLp.rightMargin = marginSide
        tipsLp.leftMargin = marginSide
        tipsView.setLayoutParams(tipsLp)
        tipsView.setText("下载云途APP,查看更多航线分析")
        tipsView.setTextColor(textColor)
        tipsView.setGravity(Gravity.CENTER)
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tipsView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        tipsView.setBackgroundResource(bgId)
        return tipsView
    }

    /**
     * Stacks three views in a RelativeLayout with no position rules, so all of them start at the
     * top-left. Later children draw over earlier ones, and the tips box starts dividerHeight
     * lower.
     */
    fun createAvgHint(): RelativeLayout {
        val avgLayout = RelativeLayout(context)
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.rightMargin = marginSide
        layoutParams.leftMargin = marginSide
        avgLayout.setLayoutParams(layoutParams)
        // 小横条
        val lDot = TextView(context)
        val dotLp = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        dotLp.height = dividerHeight
        lDot.setLayoutParams(dotLp)
        lDot.setBackgroundResource(R.drawable.bg_radius_white_left2)

        // 左侧小色块
        val dot = TextView(context)
        val dotTwoLp = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        dotTwoLp.width = tagWidth
        dotTwoLp.height = dividerHeight
        dot.setLayoutParams(dotTwoLp)
        dot.setBackgroundResource(R.color.red_ffebec)

        val tips = TextView(context)
        val tipsLp = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        tipsLp.topMargin = dividerHeight
        tips.setLayoutParams(tipsLp)
        tips.setBackgroundResource(R.drawable.bg_radius_red11)
        tips.setText(avgPriceDesc)
        tips.setGravity(Gravity.LEFT)
        tips.setTextColor(context!!.getResources().getColor(R.color.c383838))
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tips.setPadding(innerMargin, innerMargin, innerMargin, innerMargin)
        avgLayout.addView(dot)
        avgLayout.addView(lDot)
        avgLayout.addView(tips)
        return avgLayout
    }

    /**
     * Replaces the view's layout params with wrap-content LinearLayout params and a marginSide
     * right margin. Any params the view had before are dropped.
     */
    fun applyItemMargin(viewGroup: View?) {
        val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.rightMargin = marginSide
        viewGroup?.layoutParams = layoutParams
    }

    /**
     * Handler codes: MSG_ERROR and MSG_ONE come from getData, MSG_TWO from invalidate, and
     * MSG_THREE from saveJpeg after a non-empty file is written.
     */
    companion object {
        const val MSG_ERROR = -1
        const val MSG_ONE = 1
        const val MSG_TWO = 2
        const val MSG_THREE = 3
    }
}
