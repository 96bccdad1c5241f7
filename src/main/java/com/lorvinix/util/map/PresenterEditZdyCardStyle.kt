/*
 * Drives a bottom-sheet flow for changing a map card's icon or its colour style. A menu dialog
 * starts a fetch of the icon list or the style list; the response is cached on disk, parsed into a
 * FormModel, built into a picker dialog, and then saved with a request whose result goes to the
 * hosting activity's view model. Each background block reports back by sending a numbered Message
 * through downloadListener, and handleMessage switches on that number: 1 is the icon list, 2 the
 * style list, 3 one icon image, 4 an icon save and 5 a style save. Pickers, clicks and callbacks
 * share mutable fields. selectedId and clickedTag hold the current choice, iconContainer holds the
 * grid of the picker built last, and view ids come from fixed bases so cells can be found again.
 * setMapIdAndSession and setCardParams must run before the dialogs: a null session turns every
 * load and save into a no-op, and the card ids drive preselection and the save payload.
 */
package com.lorvinix.util.map

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.parse.MapDataParser
import com.mvc.util.DetailCache
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.log.Logger
import com.lorvinix.model.Base
import com.lorvinix.model.BitmapModel
import com.lorvinix.model.FormModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.BackgroundDrawables
import com.lorvinix.util.CacheCleaner
import com.lorvinix.util.CacheValidator
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy

import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Random

import org.json.JSONObject

import unnamed.BitmapLoader
import unnamed.BuildConfig
import unnamed.PlayMapUrls
import unnamed.TaskRunner
import unnamed.ToastHelper

/**
 * handleMessage is the only place that turns background results into UI changes; downloadListener
 * is constructed with this instance as its callback.
 */
class PresenterEditZdyCardStyle : Handler.Callback {

    /**
     * Held weakly. Every method re-reads it and quietly does nothing once it has been cleared, so
     * a dialog or load started after the activity is gone has no effect.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Set only by setMapIdAndSession. While it is null, loadIconData, loadBgColorData,
     * resetCardIcon and resetCardStyle return without a toast or any other feedback.
     */
    var userSession: UserSession? = null

    // 固定值
    var mapId: String? = null
    /**
     * Sent as the card key in both save requests and passed back to the view model after a
     * successful save.
     */
    var cardId: String? = null
    /**
     * Stored by showCardEditDialog and shown as sample text in every style row; a null or empty
     * value falls back to a fixed label.
     */
    var cardName: String? = ""
    /**
     * Compared with each icon entry's idString while the grid is built, so the card's current icon
     * starts out selected.
     */
    var cardIconId: String? = null
    /**
     * Compared case-insensitively with each style's idString in fillStyleList to preselect the
     * card's current style.
     */
    var cardStyleId: String? = null
    var ready = false

    // 点击相关
    var selectedId = -10
    /**
     * Holds the tapped view's tag as a string. In the style picker this is the row's style id. In
     * the icon grid it is the image URL once case 3 has tagged the cell, or the text "null" when
     * the cell has no tag, because "" + null yields "null". selectedId, declared above, uses -10
     * for "nothing chosen"; otherwise it holds a cell index in the icon grid and styleIdBase + row
     * in the style picker.
     */
    var clickedTag: String? = ""
    /**
     * Copied from the tapped icon cell's tag_styleId and color arguments; only the icon grid's
     * click listener writes these two fields.
     */
    var clickedColor: String? = ""
    var textColor = 0

    // 用于下载
    var iconList: MutableList<Base>? = null
    /**
     * Upper bound for currentIconIndex in downloadNextIcon; set to 0 when the icon response has no
     * entries.
     */
    var iconTotal = 0
    /**
     * Created on the first icon that is not on disk and configured once with the corner radii,
     * cacheDirPath and both base URLs; later changes to those fields do not reach it.
     */
    var imageDownloader: BitmapLoader? = null
    /**
     * The four busy flags are set before a worker starts and cleared inside the worker just before
     * it posts its message. While a flag is set, a second tap only shows the "请稍后..." toast.
     */
    var iconLoading = false
    var styleLoading = false
    var iconResetting = false
    var styleResetting = false
    /**
     * -1 means the chain has not started. Each downloadNextIcon call advances it before loading,
     * and case 3 uses it as the id of the cell to paint, so only one image may be in flight at a
     * time.
     */
    var currentIconIndex = -1
    /**
     * Filled lazily with the app cache directory plus "/1fan16_detail/cardicon/" whenever it is
     * null or empty, both here and in resolveIconFile.
     */
    var cacheDirPath: String? = ""
    /**
     * resolveIconFile strips both this prefix and the https one below to turn an icon URL into a
     * relative cache path.
     */
    var iconBaseUrl = "http://static.example/myPlayMapCardIcon/"
    var iconBaseUrlSecure = "https://static.example/myPlayMapCardIcon/"
    /**
     * Used as a message code rather than a count: its value 3 is the `what` of every per-icon
     * result, and case 3 of handleMessage consumes those messages.
     */
    var downloadRetry = 3
    /**
     * Stays null when the constructor gets a null context; every send goes through ?. so all
     * results are then dropped.
     */
    var downloadListener: WeakCallbackHandler? = null
    /**
     * Both radii come from dimension resources in the constructor and are handed to
     * BitmapLoader.setScales.
     */
    var cornerRadiusLarge = 0f
    var cornerRadiusSmall = 0f

    // 用于请求数据
    var apiService: PlayMapUrls? = null

    // 弹框固定参数
    var screenWidth = 0
    /**
     * Replaced in the constructor by 70% of the screen height; for example, a height of 2000 px
     * gives 1400. It caps the scroll area of both pickers.
     */
    var maxHeight = 10

    // 6列
    var columnCount = 6
    /**
     * In the style picker, the rounded container in front of row r gets the id iconIdBase + r.
     * This keeps it apart from the row id (styleIdBase + r) and the check image id (r).
     */
    var iconIdBase = 4991
    /**
     * -1 is a sentinel: initDimensions computes these sizes only while itemSize is -1, and
     * fillIconGrid refuses to build the grid until it has done so.
     */
    var itemSize = -1
    var itemInnerSize = -1
    /**
     * initDimensions fills these margins from dp resources, rounded to whole pixels.
     * itemMarginLeft is the left inset of each icon row, and the last cell of a row gets no right
     * spacing.
     */
    var itemMarginLeft= -1
    var marginSide = -1
    var itemSpacing = -1
    var bottomMargin = -1
    /**
     * Fill drawn behind the icon cell that is currently chosen; parsed once in initDimensions.
     */
    var unselectedColor = 0
    var defaultBgColor = "#e6e6e6"
    /**
     * Parsed from defaultBgColor in initDimensions and used as the fill of every non-placeholder
     * icon cell.
     */
    var bgColorInt = 0
    /**
     * Both are replaced by pixel values in initDimensions.
     */
    var borderWidth = 1
    var shadowSize= 1

    // 样式
    var styleList: MutableList<Base>? = null
    /**
     * Number of rows fillStyleList builds; it must not exceed styleList's size, because rows index
     * the list directly.
     */
    var styleCount = 0

    var styleColumnCount = 6
    /**
     * Row ids start at this base, so selectedId - styleIdBase is the styleList index. For example,
     * a selectedId of 2993 maps to entry 2.
     */
    var styleIdBase = 2991
    /**
     * Each icon cell's rounded container gets the id bgViewIdBase + cell index, for example 9991 +
     * 4 = 9995, so the highlight can be found from selectedId.
     */
    var bgViewIdBase = 9991
    /**
     * Subtracted from itemSize to give the inner size of the icon TextView, which leaves a visible
     * ring for the highlight.
     */
    var textPadding = 1

    /**
     * iconDialog holds the icon picker, colorDialog the style picker and styleDialog the first
     * edit menu. iconContainer is reassigned by both pickers, so id lookups use whichever picker
     * was built last.
     */
    var iconDialog : Dialog? = null
    var colorDialog: Dialog? = null
    var styleDialog: Dialog? = null
    var iconContainer: LinearLayout? = null

    /**
     * With a null context, contextRef and downloadListener stay null and the radii stay 0. The
     * screen size is still read, so maxHeight is always set.
     */
    constructor(context: Context?) {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
            downloadListener = WeakCallbackHandler(this)
            cornerRadiusLarge = context.resources.getDimension(R.dimen.bd_map_corner4)
            cornerRadiusSmall = context.resources.getDimension(R.dimen.bd_map_corner2)
        }
        if (apiService == null) {
            apiService = PlayMapUrls()
        }
        val screenIfno = ScreenHelper.screenInfo
        screenWidth = screenIfno.width
        // For example, a screen 2000 px high gives a maxHeight of 1400 px; the integer cast drops
        // any fraction.
        maxHeight = (screenIfno.height * 0.7).toInt()

    }

    // =================================================
    //
    // 数据下载
    //
    // =================================================

    fun loadIconData() {
        // Fetches the icon list, from the disk cache when it is usable and from the API otherwise.
        // The work runs in the block given to TaskRunner.newThread, and the result is posted as
        // message 1, which case 1 turns into the icon picker.
        val context = contextRef?.get()
        context?.let {
            if (userSession != null) {
                if (userSession?.isNetworkAvailable(it) == false) {
                    ToastHelper().showTruncatedToast("无网络")
                } else {
                    if (iconLoading) {
                        ToastHelper().showTruncatedToast("请稍后...")
                    } else {
                        // The context must be an Activity here; the cast throws for any other
                        // Context.
                        LoadingDialog.showCenterLoading(context as Activity)
                        iconLoading = true
                        TaskRunner.newThread {
                            var needRefresh = 1
                            // Two cache files are kept: one holds the raw response and the other
                            // the time it was written, which checkCacheStatus reads back as
                            // markInfo.
                            val fileName = "map328_card_logo"
                            val fileMark = "map328_time_card_logo"
                            val cache = DetailCache()
                            val cacheMark = cache.getLookFile(fileMark, "", "")
                            var markInfo: String? = cache.readFirstLine(cacheMark)
                            // Only a result of 0 reads the stored response; any other value goes
                            // straight to the API.
                            needRefresh = CacheValidator(null).checkCacheStatus(markInfo, 600000L, "result101")
                            var result :String?
                            if(needRefresh == 0){
                                logMessage(" - - - - - 有缓存 ：")
                                val cacheHolder01 = cache.getLookFile(fileName, "", "")
                                result =  cache.readFirstLine(cacheHolder01)
                                if(result == null || "".equals(result, true)){
                                    logMessage(" - - - - - 缓存有bug：请求api")
                                    // Setting -1 makes the freshly fetched response be written
                                    // back below, replacing the empty cache file.
                                    needRefresh = -1
                                    // The return value is treated as the response body and parsed
                                    // below; it is null when apiService is null.
                                    result = apiService?.buildGetMyPlayMapCardIconsUrl()
                                }
                            }else{
                                logMessage(" - - - - - 没有缓存|或者过期，准备请求api")
                                result = apiService?.buildGetMyPlayMapCardIconsUrl()
                            }

                            val parser = MapDataParser(null)
                            // A null or unparsable result can still yield a model, and case 1
                            // reports its status and msgError when the list is empty.
                            val model = parser.parseForm(result, 1)
                            logMessage(" - - - - - - - - - -")
                            logMessage(" - - - - - get_data_icon - - - ")
                            logMessage(" - - - - - model   : $model")
                            logMessage(" - - - - - status  : " + model?.status)
                            logMessage(" - - - - - error   : " + model?.msgError)
                            logMessage(" - - - - - - - - - -")

                            // 刷新缓存
                            var list = model?.list
                            // The cache is rewritten only when the list has entries and the data
                            // did not come from the cache, so an empty or failed response leaves
                            // the old files in place.
                            if (list != null && list.size > 0) {
                                if(needRefresh != 0){
                                    val cacheHolder = cache.getLookFile(fileName, "", "")
                                    logMessage(" - - 缓存 file："+fileName)
                                    // The old file is deleted first so that writeLookFile starts
                                    // from an empty file.
                                    CacheCleaner.getInstance().deleteRecursively(cacheHolder)
                                    cache.writeLookFile(result, fileName, "", "")


                                    // The current time in milliseconds becomes the new mark, and
                                    // the next call's freshness check compares against it.
                                    val sTime = System.currentTimeMillis().toString() + ""
                                    logMessage(" - - 缓存 fileTime："+fileMark)
                                    CacheCleaner.getInstance().deleteRecursively(cacheMark)
                                    cache.writeLookFile(sTime, fileMark, "", "")

                                }else{
                                    logMessage(" - - no need refresh缓存 file + fileTime")
                                }
                            }

                            // Cleared before the message is sent, so a tap made while the handler
                            // is still running can start a new load.
                            iconLoading = false
                            val msg = Message()
                            val bundle = Bundle()
                            if (model != null) {
                                // Without a model the bundle has no "model" key, and case 1 shows
                                // the "数据错误" toast.
                                bundle.putSerializable("model", model)
                            }
                            msg.data = bundle
                            msg.what = 1
                            downloadListener?.sendMessage(msg)
                            logMessage(" - - - - - - - - - -")
                        }
                    }

                }
            }
        }

    }


    /**
     * Same flow as loadIconData, but with the style cache files, the style API call and message
     * code 2, which opens the style picker.
     */
    fun loadBgColorData() {
        val context = contextRef?.get()
        context?.let {
            if (userSession != null) {
                if (userSession?.isNetworkAvailable(it) == false) {
                    ToastHelper().showTruncatedToast("无网络")
                } else {
                    if (styleLoading) {
                        ToastHelper().showTruncatedToast("请稍后...")
                    } else {
                        LoadingDialog.showCenterLoading(context as Activity)
                        styleLoading = true
                        TaskRunner.newThread {
                            var needRefresh = 1;
                            val fileName = "map328_card_bgcolor"
                            val fileMark = "map328_time_card_bgcolor"
                            val cache = DetailCache()
                            val cacheMark = cache.getLookFile(fileMark, "", "")
                            var markInfo: String? = cache.readFirstLine(cacheMark)
                            // As in loadIconData, 0 means the stored response is used and anything
                            // else fetches again.
                            needRefresh = CacheValidator(null).checkCacheStatus(markInfo, 600000L, "result101")
                            var result :String?
                            if(needRefresh == 0){
                                logMessage(" - - - - - 有缓存 ：")
                                val cacheHolder01 = cache.getLookFile(fileName, "", "")
                                result =  cache.readFirstLine(cacheHolder01)
                                if(result == null || "".equals(result, true)){
                                    logMessage(" - - - - - 缓存有bug：请求api")
                                    // Forces the fetched response to replace the empty cache file
                                    // below.
                                    needRefresh = -1
                                    result = apiService?.buildGetMyPlayMapCardStyleUrl()
                                }
                            }else{
                                logMessage(" - - - - - 没有缓存 | 或者过期， 准备请求api")
                                result = apiService?.buildGetMyPlayMapCardStyleUrl()
                            }

                            val parser = MapDataParser(null)
                            // Parsed the same way as the icon list, but with a different mode
                            // argument.
                            val model = parser.parseForm(result, 2)

                            logMessage(" - - - - - - - - - -")
                            logMessage(" - - - - - get_data_bgcolor - - - ")
                            logMessage(" - - - - - model   : $model")
                            logMessage(" - - - - - status  : " + model?.status)
                            logMessage(" - - - - - error   : " + model?.msgError)
                            logMessage(" - - - - - - - - - -")

                            // 刷新缓存
                            var list = model?.list
                            if (list != null && list.size > 0) {
                                // Only fresh, non-empty responses are written, so the mark keeps
                                // the time of the last good fetch.
                                if(needRefresh != 0){
                                    val cacheHolder = cache.getLookFile(fileName, "", "")
                                    logMessage(" - - 缓存 file："+fileName)
                                    CacheCleaner.getInstance().deleteRecursively(cacheHolder)
                                    cache.writeLookFile(result, fileName, "", "")

                                    val sTime = System.currentTimeMillis().toString() + ""
                                    logMessage(" - - 缓存 fileTime："+fileMark)
                                    CacheCleaner.getInstance().deleteRecursively(cacheMark)
                                    cache.writeLookFile(sTime, fileMark, "", "")

                                } else{
                                    logMessage(" - - no need refresh 缓存 file + fileTime")
                                }
                            }

                            // Cleared before the post, matching iconLoading in the icon flow.
                            styleLoading = false
                            val localMsg = Message()
                            val bundle = Bundle()
                            if (model != null) {
                                bundle.putSerializable("model", model)
                            }
                            localMsg.data = bundle
                            // Code 2 reaches the handler case that stores styleList and calls
                            // showStylePicker.
                            localMsg.what = 2
                            downloadListener?.sendMessage(localMsg)

                            logMessage(" - - - - - - - - - -")
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads icon images one at a time. Each call advances currentIconIndex and loads that
     * entry through Glide from the disk cache or through BitmapLoader from the network; case 3 of
     * handleMessage paints the cell and calls back in. With 13 entries the calls cover indexes 0
     * to 12, and the fourteenth call returns.
     */
    fun downloadNextIcon() {
        currentIconIndex = if ((currentIconIndex == -1)) {
            0
        } else {
            currentIconIndex + 1
        }
        logMessage(" - - - down_logo - - -")

        val size = iconTotal
        // Ends the chain; iconTotal counts the placeholder too, so it equals iconList's size.
        if (currentIconIndex >= size) {
            logMessage(" -- ------ ------ ------ ------ -- ")
            logMessage(" - - - 下载图片  >= size icon  , icon 完成 return ")
            logMessage(" -- ------ ------ ------ ------ -- ")
            return
        }

        val loadBean = iconList?.get(currentIconIndex)
        // An entry's params1 holds its image URL; the placeholder at index 0 carries its label
        // there instead.
        val imgUrl = loadBean?.params1
        var m1 = loadBean?.idString
        logMessage(" - - - 第 " + currentIconIndex + " : id=" + m1 + " , " + imgUrl)

        // An entry without a URL is skipped by recursing at once, so a run of empty entries
        // advances without any message.
        if (!StringHelper.isNullOrEmpty(imgUrl)) {
            var withCache = false
            var fileImg: File? = null
            try {
                // Filled here before resolveIconFile so that the cache path and the later
                // BitmapLoader setup use the same directory.
                if (cacheDirPath == null || "".equals(cacheDirPath, ignoreCase = true)) {
                    cacheDirPath =
                        FanApplication.getInstance().applicationContext.cacheDir
                            .toString() + "/1fan16_detail/cardicon/"
                }
                // true asks for the full path inside cacheDirPath rather than the bare relative
                // name.
                val cacheFile = resolveIconFile(imgUrl, true)
                fileImg = File(cacheFile)
                if (fileImg!!.exists()) {
                    withCache = true
                }
            } catch (excep: Exception) {
                // Any failure here leaves withCache false, so the icon is fetched from the network
                // instead.
                logMessage(" - - - - - get cache 0 0 excep:" + excep.toString())
            }

            val context = contextRef?.get()
            logMessage(" - - - - - withcache = $withCache")
            if (withCache) {
                if (context != null) {
                    logMessage(" - - - - - fileImg = $fileImg")
                    // Static images and GIF frames are both decoded as ARGB_8888.
                    val options: BaseRequestOptions<*> = RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                    // preload() loads without a target view; the drawable arrives in
                    // onResourceReady and is forwarded through the handler as a BitmapModel.
                    Glide.with(context).load(fileImg).apply(options as RequestOptions)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?,
                                target: Target<Drawable>?, isFirstResource: Boolean
                            ): Boolean {
                                logMessage(" - - - - - cache onLoadFailed: $e")
                                // The failure is still posted with code 3 but with no bundle; case
                                // 3 then only moves on to the next icon, so one bad file does not
                                // stop the chain.
                                downloadListener?.sendEmptyMessage(downloadRetry)
                                // Returning false leaves Glide's own failure handling in place.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?, model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                logMessage(" - - - - - cache onResourceReady:")
                                // Only a non-null resource is posted; the drawable goes in the dr
                                // field, so case 3 takes its Drawable branch.
                                if (resource != null) {
                                    val msg = Message()
                                    val bundle = Bundle()
                                    val mbm = BitmapModel()
                                    mbm.dr = resource
                                    mbm.url = imgUrl
                                    bundle.putSerializable("model", mbm)
                                    msg.data = bundle
                                    msg.what = downloadRetry
                                    downloadListener?.sendMessage(msg)
                                }
                                return false
                            }
                        }).preload()
                }
            } else {
                // Created once, and only when a context is still available; without one the call
                // below is skipped and no message is posted.
                if (imageDownloader == null && context != null) {
                    imageDownloader = BitmapLoader(context)
                    imageDownloader?.setScales(cornerRadiusLarge, cornerRadiusSmall)
                    imageDownloader?.setIconInfo(
                            cacheDirPath!!,
                            iconBaseUrl,
                            iconBaseUrlSecure
                    )
                }

                // The loader gets downloadListener and the code held in downloadRetry; case 3 of
                // handleMessage handles messages with that code.
                imageDownloader?.loadBitmap(
                        downloadListener,
                        downloadRetry, imgUrl!!, "cardicon"
                )
            }
        } else {
            // An entry with an empty URL is passed over by moving straight to the next index.
            downloadNextIcon()
        }
    }
    fun logMessage(message: String?) {
        Logger.getAppLogger().log(101, message)
    }
    fun resolveIconFile(imgUrl: String?, isCache: Boolean): String {
        if (imgUrl == null) {
            return ""
        }
        // replace removes every occurrence of each prefix, not only a leading one.
        val m1 = imgUrl.replace(iconBaseUrl, "")
        var cacheFile = m1.replace(iconBaseUrlSecure, "")
        if (isCache) {
            if( cacheDirPath==null || "".equals(cacheDirPath, ignoreCase = true)){
                cacheDirPath = FanApplication.getInstance().applicationContext.cacheDir.toString()+ "/1fan16_detail/cardicon/"
            }
            cacheFile = cacheDirPath + cacheFile
        }
        return cacheFile
    }

    // =================================================
    //
    // handler 回调更新UI
    //
    // =================================================
    @SuppressLint("ResourceType")
    override fun handleMessage(msg: Message): Boolean {
        logMessage(" -- ------ ------ ------ ------ -- ")
        logMessage(" - - - handler - - - ")
        // Every case returns false. Cases 1, 2, 4 and 5 close the centre loading dialog that their
        // load or save opened; case 3 leaves it alone.
        when (msg?.what) {
            1 -> {
                // The loading dialog was opened by loadIconData.
                LoadingDialog.dismissCenterLoading()
                val serizabler1: Serializable? = msg.data?.getSerializable("model")
                if (serizabler1 == null) {
                    ToastHelper().showTruncatedToast("数据错误")
                } else if (serizabler1 is FormModel) {
                    val bean = serizabler1.list
                    val size = bean?.size
                    logMessage(" handler 1 ： size = $size")
                    if (size != null && size > 0) {
                        // iconTotal bounds the download chain in downloadNextIcon. It counts
                        // the cells: the server entries and the placeholder added below.
                        iconTotal = size + 1
                        // The server list is reused, and a "无" placeholder is inserted at index 0.
                        // iconList then holds size + 1 entries, one per cell. Cell
                        // ids equal iconList indexes, so cell 0 is the placeholder and cell k
                        // shows entry k.
                        iconList = bean as MutableList<Base>
                        val noItem = Base()
                        noItem.idString = "noid"
                        noItem.params1 = "无"
                        iconList?.add(0, noItem)
                        // After the insert, index 0 is the "无" placeholder and the server's first
                        // entry sits at index 1.
                        val first = iconList!![0]
                        logMessage(" handler 1 ： " + "第1条 数据 id =" + first?.idString + "  , img=" + first?.params1)

                        // The grid is built before the first download so that each cell already
                        // exists when case 3 looks it up by id.
                        showIconPicker(size + 1, "", "")

                        // Restarting at -1 makes the next call load index 0, even if an earlier
                        // chain stopped partway.
                        currentIconIndex = -1
                        downloadNextIcon()
                    } else {
                        // Zero stops any later downloadNextIcon call at once.
                        iconTotal = 0
                        ToastHelper().showTruncatedToast(serizabler1.status + ":" + serizabler1.msgError)
                    }
                }
            }
            2 -> {
                LoadingDialog.dismissCenterLoading()
                val serizabler1: Serializable? = msg.data?.getSerializable("model")
                if (serizabler1 == null) {
                    ToastHelper().showTruncatedToast("数据错误")
                } else if (serizabler1 is FormModel) {
                    val bean = serizabler1.list
                    val size = bean?.size
                    logMessage(" handler 2: size = $size")
                    if (size != null && size > 0) {
                        // The server list is used as is; there is no placeholder, so row r shows
                        // styleList[r].
                        styleCount = size
                        styleList = bean as MutableList<Base>
                        val first = styleList!![0]
                        logMessage(" handler 2 ： " + "第1条 数据 id =" + first?.idString + "  , img=" + first?.params1)
                        // The empty id arguments are not used to preselect; fillStyleList compares
                        // against the cardStyleId field instead.
                        showStylePicker(size, "", "")
                    } else {
                        styleCount = 0
                        ToastHelper().showTruncatedToast(serizabler1.status + ":" + serizabler1.msgError)
                    }
                }
            }
            3 -> {
                val sm = msg.data?.getSerializable("model")
                // A message without a BitmapModel, such as the one sent by the Glide failure path,
                // skips the painting and only continues the chain.
                if(sm!=null && sm is  BitmapModel){
                    val bean = sm
                    val url = bean.url
                    val dr = bean.dr
                    if (dr != null) {
                        // Cell ids equal list indexes, so the image just loaded belongs to the
                        // cell whose id is currentIconIndex in iconContainer.
                        val textView = iconContainer?.findViewById<View>(currentIconIndex) as? TextView
                        textView?.background = dr

                        if( url != null && !"".equals(url, true) && textView != null){
                            // The URL tag becomes clickedTag when that cell is tapped.
                            textView.tag = url

                        }
                        logMessage(" -- ------ ------ ------ ------ -- ")
                        logMessage(" - - -     第 "+currentIconIndex+" : "+url )
                        logMessage(" - - - 设置 第 " + currentIconIndex + " 为 background : Drawable")
                        logMessage(" -- ------ ------ ------ ------ -- ")

                    } else {
                        val bmp = bean.bm
                        val textView = iconContainer?.findViewById<View>(currentIconIndex) as? TextView
                        // Used when the loader delivers a Bitmap instead of a Drawable.
                        val db = BitmapDrawable(bmp)
                        textView?.background = db

                        if( url != null && !"".equals(url, true) && textView != null){
                            textView.tag = url
                        }
                        logMessage(" -- ------ ------ ------ ------ -- ")
                        logMessage(" - - -     第 "+currentIconIndex+" : "+url )
                        logMessage(" - - - 设置 第 " + currentIconIndex + " 为background : Bitmap")
                        logMessage(" -- ------ ------ ------ ------ -- ")
                    }
                }

                // Runs for every code-3 message, which is what moves the chain to the next index.
                downloadNextIcon()
            }
            4 -> {
                logMessage(" -- ------ ------ handler click save : icon------ ------ -- ")
                // The loading dialog was opened by resetCardIcon.
                LoadingDialog.dismissCenterLoading()
                val serizabler1: Serializable? = msg.data?.getSerializable("model")
                if (serizabler1 == null) {
                    return false
                } else if (serizabler1 is FormModel) {
                    val bean = serizabler1
                    val status = bean.status
                    val msgError = bean.msgError
                    // Status "1" counts as success; any other status, including the "-1" set on a
                    // parse failure, is shown as "status:msg".
                    if ("1".equals(status, ignoreCase = true)) {
                        ToastHelper().showTruncatedToast(msgError)

                        // The picker closes only after the server accepts the change.
                        iconDialog?.cancel()

                        var iconId: String? = ""
                        var url: String? = ""
                        // Cell 0 is the placeholder, which is saved as icon id "0" with an empty
                        // URL.
                        if (selectedId == 0) {
                            iconId = "0"
                        } else {
                            try {
                                // Cell index equals the iconList index, so the chosen entry's id
                                // and URL are read back directly; an out-of-range index leaves the
                                // id empty.
                                val base = iconList?.get(selectedId)
                                iconId = base?.idString
                                url = base?.params1
                            } catch (e1s: Exception) {
                                iconId = ""
                                logMessage(" - - - - - icon Excep    : ${e1s.toString()}")
                            }
                        }

                        logMessage(" - - - - - icon id    : $iconId")
                        logMessage(" - - - - - icon url   : $url")
                        logMessage(" - - - - - cardId     : $cardId")

                        // Only the two map activity types take the update; any other context
                        // ignores the successful save.
                        val activity = contextRef?.get()
                        if (activity != null) {
                            if (activity is LazyMapStrategyActivity_TengXun_Zdy) {
                                val lm = activity.viewModel
                                lm?.resetCard(cardId, iconId, url)
                            }else if (activity is LazyMapStrategyActivity_BaiDu_Zdy) {

                                val lm = activity.viewModel

                                lm?.resetCard(cardId,iconId, url)
                            }
                        }
                    } else {
                        ToastHelper().showTruncatedToast("$status:$msgError")
                    }
                }
            }
            5 -> {
                logMessage(" -- ------ ------ handler click save: bgcolor+textcolor ------ ------ -- ")
                // The loading dialog was opened by resetCardStyle.
                LoadingDialog.dismissCenterLoading()
                val serizabler: Serializable? = msg.data?.getSerializable("model")
                if (serizabler == null) {
                    return false
                } else if (serizabler is FormModel) {
                    val bean = serizabler
                    val status = bean.status
                    val msgError = bean.msgError
                    if ("1".equals(status, ignoreCase = true)) {
                        ToastHelper().showTruncatedToast(msgError)
                        // The style picker is held in colorDialog, so this closes it after a
                        // successful save.
                        colorDialog?.cancel()

                        var tableText: String? = ""
                        var cardBg: String? = ""
                        var border: String? = ""
                        var isShadow: String? = ""
                        var styleId: String? = ""
                        var model: Base? = null
                        var excep : Exception?= null
                        try {
                            // Converts the row id back to its list index, for example 2991 → 0. An
                            // out-of-range index sends styleId "" with null colours.
                            model = styleList?.get(selectedId - styleIdBase)
                            if(model == null){
                                styleId = null
                                tableText = null
                                cardBg = null
                                border = null
                                isShadow = null
                            }else{
                                styleId = model.idString
                                try{
                                    tableText = model.params1
                                    cardBg = model.params2
                                    border = model.params3;
                                    isShadow = model.params8;
                                }catch (e: Exception){
                                    excep = e
                                }
                            }
                        } catch (e1s: Exception) {
                            styleId = ""
                            excep = e1s
                        }
                        // A lookup failure is only logged; the view model is still called with
                        // whatever values were set.
                        if(excep!=null){
                            logMessage(" - - - - - bgcolor Excep    : ${excep.toString()}")
                        }
                        logMessage(" - - - - - style id    : $model")
                        logMessage(" - - - - - cardId      : $cardId")
                        logMessage(" - - - - - list-styleId: $styleId")
                        logMessage(" - - - - - click-Tag   : $clickedTag")

                        val activity = contextRef?.get()
                        if (activity != null) {
                            // The same four values go to either activity's view model: background,
                            // text colour, border and style id.
                            if (activity is LazyMapStrategyActivity_TengXun_Zdy) {
                                val lm = activity.viewModel
                                lm?.resetCardStyle(cardId, cardBg, tableText, border, styleId)
                            } else if (activity is LazyMapStrategyActivity_BaiDu_Zdy) {
                                val lm = activity.viewModel
                                lm?.resetCardStyle(cardId, cardBg, tableText, border, styleId)
                            }
                        }
                    } else {
                        ToastHelper().showTruncatedToast("$status:$msgError")
                    }
                }
            }
        }
        return false
    }

    // =================================================
    //
    // 设置数据 + 功能按钮
    //
    // =================================================

    fun setMapIdAndSession(mapid: String?, session: UserSession?) {
        // Must run before any load or save; the session gates all of them and mapId goes into both
        // save requests.
        this.mapId = mapid
        this.userSession = session
    }

    // =================================================
    //
    // 重置 icon
    //
    // =================================================

    /**
     *  重置 icon
     */
    fun resetCardIcon() {
        // Saves the chosen icon. The checks run in this order: login token, network, a selection
        // (selectedId >= 0), and the busy flag. Only then is the request sent in a TaskRunner
        // block, and its outcome is posted as message 4.
        val context = contextRef?.get()
        context?.let {
            if (userSession != null) {
                // The token is reloaded before it is read so that a login made since the last
                // check is picked up.
                userSession?.loadUserToken()
                val tokenValue: String? = userSession?.userTokenValue
                if (StringHelper.isEmptyOrNull(tokenValue)) {
                    ToastHelper().showTruncatedToast("请登录")
                } else  if (userSession?.isNetworkAvailable(it) == false) {
                    ToastHelper().showTruncatedToast("无网络")
                } else if (selectedId < 0) {
                    ToastHelper().showTruncatedToast("请选择图片")
                } else {
                    if (iconResetting) {
                        ToastHelper().showTruncatedToast("请稍后...")

                    } else {
                        LoadingDialog.showCenterLoading(context as Activity)
                        iconResetting = true
                        TaskRunner.newThread {
                            var iconId: String? = ""
                            var url: String? = ""
                            try {
                                // Same index rule as case 4: cell 0 saves "0", and any other cell
                                // saves its entry's id.
                                if (selectedId == 0) {
                                    iconId = "0"
                                } else {
                                    val nbeanImg = iconList?.get(selectedId)
                                    iconId = nbeanImg?.idString
                                    url = nbeanImg?.params1
                                }
                            } catch (e1: Exception) {
                                logMessage(" - - - - - icon Excep    : ${e1.toString()}")
                            }
                            logMessage(" - - - - - icon id    : $iconId")
                            logMessage(" - - - - - icon url   : $url")
                            logMessage(" - - - - - cardId     : $cardId")
                            logMessage(" - - - - - uid        : $tokenValue")
                            logMessage(" - - - - - mapID      : $mapId")
                            // The return value is handled as the server's JSON response.
                            val result = apiService?.buildSetMyPlayMapCardIconUrl(mapId, iconId, cardId, tokenValue)

                            val bean01 =  FormModel()
                            try {
                                // A missing or malformed response becomes status "-1" with the
                                // exception text as msgError, which case 4 shows as a toast.
                                val obj = JSONObject(result)
                                val status = obj.optString("status")
                                val msgError = obj.optString("msg")
                                bean01.status = status
                                bean01.msgError = msgError
                            } catch (excep: Exception) {
                                val error = excep.toString()
                                bean01.status = "-1"
                                bean01.msgError = error
                            }

                            logMessage(" - - - - - - - - - -")
                            logMessage(" - - - - - reset_data_icon - - - ")
                            logMessage(" - - - - - result   : $result")
                            logMessage(" - - - - - model   : $bean01")
                            logMessage(" - - - - - status  : " + bean01.status)
                            logMessage(" - - - - - error   : " + bean01.msgError)
                            logMessage(" - - - - - - - - - -")

                            // Cleared before the post, so the handler's toast and the next save
                            // attempt do not overlap with this flag.
                            iconResetting = false
                            val msg = Message()
                            val bundle = Bundle()
                            bundle.putSerializable("model", bean01)
                            msg.data = bundle
                            msg.what = 4
                            downloadListener?.sendMessage(msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the chosen style with the same checks as resetCardIcon. Here a null network answer
     * also counts as offline, because only true passes. The outcome is posted as message 5.
     */
    fun resetCardStyle() {
        val context = contextRef?.get()
        context?.let {
            if (userSession != null) {
                userSession?.loadUserToken()
                val tokenValue: String? = userSession?.userTokenValue
                if (StringHelper.isEmptyOrNull(tokenValue)) {
                    ToastHelper().showTruncatedToast("请登录")
                } else if (userSession?.isNetworkAvailable(it) != true) {
                    ToastHelper().showTruncatedToast("无网络")
                } else if (selectedId < 0) {
                    ToastHelper().showTruncatedToast("请选择样式")
                } else if (styleResetting) {
                    ToastHelper().showTruncatedToast("请稍后...")
                } else {
                    LoadingDialog.showCenterLoading(context as Activity)
                    styleResetting = true
                    TaskRunner.newThread {
                        // 网络请求
                        var styleId: String? = ""
                        try {
                            // selectedId holds the row id, so subtracting styleIdBase gives the
                            // list index; any failure sends an empty style id.
                            val tbean = styleList?.get(selectedId - styleIdBase)
                            styleId = tbean?.idString
                        } catch (e: Exception) {
                            logMessage(" - - - - - bgcolor Excep    : ${e.toString()}")
                            styleId = ""
                        }
                        logMessage(" - - - - - list - styleid    : $styleId")
                        logMessage(" - - - - - tag - styleid     : $clickedTag")
                        logMessage(" - - - - - cardId            : $cardId")
                        logMessage(" - - - - - uid               : $tokenValue")
                        logMessage(" - - - - - mapID             : $mapId")
                        val result = apiService?.buildSetMyPlayMapCardStyleUrl(mapId, styleId, cardId, tokenValue)

                        val bean00 = FormModel()
                        try {
                            val obj = JSONObject(result)
                            val status = obj.optString("status")
                            val msgError = obj.optString("msg")
                            bean00.status = status
                            bean00.msgError = msgError
                        } catch (e: Exception) {
                            val error = e.toString()
                            bean00.status = "-1"
                            bean00.msgError = error
                        }

                        logMessage(" - - - - - - - - - -")
                        logMessage(" - - - - - reset_bgcolor_ - - - ")
                        logMessage(" - - - - - result   : $result")
                        logMessage(" - - - - - model   : $bean00")
                        logMessage(" - - - - - status  : " + bean00.status)
                        logMessage(" - - - - - error   : " + bean00.msgError)
                        logMessage(" - - - - - - - - - -")

                        styleResetting = false
                        val msg = Message()
                        val bundle = Bundle()
                        bundle.putSerializable("model", bean00)
                        msg.data = bundle
                        msg.what = 5
                        downloadListener?.sendMessage(msg)
                    }
                }
            }
        }
    }



    /**
     * Must be called before the pickers are built, since cardIconId and cardStyleId decide which
     * entry starts out selected and cardId goes into the save requests.
     */
    fun setCardParams(cardId: String?, cardIconId: String?, cardStyleId: String?) {
        this.cardId = cardId
        this.cardIconId = cardIconId
        this.cardStyleId = cardStyleId
        logMessage(" - - - reset params - - -")
        logMessage(" - - - cardId        : $cardId ")
        logMessage(" - - - cardIconId    : $cardIconId ")
        logMessage(" - - - cardStyleId   : $cardStyleId ")
    }

    // =================================================
    //
    // edit dialog
    //
    // =================================================

    /**
     * 初始化 card 编辑 弹框
     */
    fun showCardEditDialog(cardNamee: String?, mapName: String?) {
        // Stored before the dialog opens, because fillStyleList later shows it in every style row.
        cardName = cardNamee

        logMessage(" - - - show_edit_dialog - - - ")
        logMessage(" - - - cardName :$cardName - - - ")
        val context = contextRef?.get()
        context?.let {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layoutNav = inflater.inflate(R.layout.edit_zdy_card_style_layout, null) as RelativeLayout

            // The edit menu is kept in styleDialog, so each button below can dismiss it.
            styleDialog = FanBottomDialogUtil().createBottomDialog(context,layoutNav, null)

            val rightM = layoutNav.findViewById<TextView>(R.id.tvEzcslRightm)
            val iconll = layoutNav.findViewById<TextView>(R.id.tvEzcslIcon)
            val stylell = layoutNav.findViewById<TextView>(R.id.tvEzcslStyle)
            val cancel = layoutNav.findViewById<TextView>(R.id.tvEzcslCancel)


            // Both the close area and cancel just dismiss the menu and drop the reference.
            rightM.setOnClickListener {
                styleDialog?.dismiss()
                styleDialog = null
            }
            cancel.setOnClickListener {
                styleDialog?.dismiss()
                styleDialog = null
            }

            // 事件点击
            val iconListener = View.OnClickListener {
                // The menu is closed before loading starts; the icon picker opens later from
                // handler case 1.
                styleDialog?.dismiss()
                styleDialog = null
                AnalyticsUtil.instance.logEvent(R.string.map_zdy_001, "修改_卡片样式_icon", "修改_卡片样式_icon")
                loadIconData()
            }
            iconll.setOnClickListener(iconListener)


            val styleListener = View.OnClickListener {
                styleDialog?.dismiss()
                styleDialog = null
                AnalyticsUtil.instance.logEvent(R.string.map_zdy_001, "修改_卡片样式_color", "修改_卡片样式_color")

                // The style picker opens later from handler case 2.
                loadBgColorData()
            }

            stylell.setOnClickListener(styleListener)
        }
    }

    // =======
    //
    // style
    //
    // =======

    fun showStylePicker(bgStyleSize: Int, cardId: String?, cardStyleId: String?) {
        // Builds the style picker in colorDialog. It clears the selection, sizes the scroll area
        // from the row count, and fills the rows; fillStyleList selects the card's current style
        // again if it appears.
        val context = contextRef?.get()
        context?.let {
        selectedId = -10
        clickedTag = ""

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layoutNav = inflater.inflate(R.layout.edit_zdy_card_icon_layout, null) as RelativeLayout


            // The style picker reuses the icon picker's layout, so the same view ids are looked up
            // below.
            colorDialog = FanBottomDialogUtil().createBottomDialog(context, layoutNav, null)

        // 事件
        val rightM = layoutNav.findViewById<View>(R.id.tvEzcilRightm) as TextView
        val title = layoutNav.findViewById<View>(R.id.tvEzcilTitle) as TextView

        // The container found next replaces iconContainer, so later id lookups, including case
        // 3's, search the style rows.
        val scroller = layoutNav.findViewById<View>(R.id.scrollViewEzcilIcon) as ScrollView?
        iconContainer = layoutNav.findViewById<View>(R.id.linearLayoutEzcilIconContainer) as LinearLayout
        val save = layoutNav.findViewById<View>(R.id.tvEzcilSave) as TextView

            title.text = context.resources.getString(R.string.str_edit_card_choose_style)
        val textSize =
                (context.resources.getDimension(R.dimen.dp24) + 0.5).toInt()
        val textMargin =
                (context.resources.getDimension(R.dimen.dp15) + 0.5).toInt()
        // Each row takes one row height plus one margin. For example, with 72 px and 45 px, 10
        // styles need 240 + 10 × 117 = 1410 px when dp80 is 240 px.
        val rowSize = textSize + textMargin
        val scrollerHeight =
                (context.resources.getDimension(R.dimen.dp80) + 0.5).toInt() + bgStyleSize * rowSize
        val scrollparams =
                RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        logMessage(" - - - show_edit_dialog_bgcolor - - -")
        logMessage(" - - - maxHeight  :$maxHeight")
        logMessage(" - - - 总height   :$scrollerHeight")
        // Heights below maxHeight keep WRAP_CONTENT; for example, 1410 px is capped to 1400 px
        // when maxHeight is 1400.
        if (scrollerHeight >= maxHeight) {
            scrollparams.height = maxHeight
        }
        // The side margins use the same rounded dp15 value as the rows' vertical margins.
        scrollparams.leftMargin = textMargin
        scrollparams.rightMargin = textMargin
        scrollparams.addRule(
                RelativeLayout.BELOW,
                R.id.tvEzcilRadiusTop
        )

        scroller?.layoutParams = scrollparams
        fillStyleList(bgStyleSize, iconContainer)



            rightM.setOnClickListener {
                colorDialog?.dismiss()
                colorDialog = null
            }
            // Saving works without a tap when fillStyleList preselected the card's current style.
            save.setOnClickListener {
                resetCardStyle()
            }
        }
    }

    // =========
    //
    // icon
    //
    // =========

    @SuppressLint("ResourceType")
    fun showIconPicker(iconSize: Int, cardId: String?, cardIconId: String?) {
        // Builds the icon picker in iconDialog. It clears the selection, makes sure the cell sizes
        // exist, fixes the scroll height and fills the grid; addCardItem then selects the card's
        // current icon if it appears.
        val context = contextRef?.get()
        context?.let {
        selectedId = -10
        clickedTag = ""
        // Must come before fillIconGrid, which refuses to build while itemSize is still -1.
        initDimensions()

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layoutNav = inflater.inflate(R.layout.edit_zdy_card_icon_layout, null) as RelativeLayout

            iconDialog = FanBottomDialogUtil().createBottomDialog(context, layoutNav, null)

            // 事件
            val rightM = layoutNav.findViewById<View>(R.id.tvEzcilRightm) as TextView
            val title = layoutNav.findViewById<View>(R.id.tvEzcilTitle) as TextView

            val scroller = layoutNav.findViewById<View>(R.id.scrollViewEzcilIcon) as ScrollView?
            iconContainer = layoutNav.findViewById<View>(R.id.linearLayoutEzcilIconContainer) as LinearLayout
            val save = layoutNav.findViewById<View>(R.id.tvEzcilSave) as TextView
        val scrollparams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        // Unlike the style picker, the icon scroll area always takes the full maxHeight.
        scrollparams.height = maxHeight


        scrollparams.rightMargin = marginSide
        scrollparams.leftMargin = marginSide
        scrollparams.addRule(
            RelativeLayout.BELOW,
            R.id.tvEzcilRadiusTop
        )

        scroller?.layoutParams = scrollparams
        // iconSize counts the placeholder, so it matches iconList's size.
        fillIconGrid(iconSize, iconContainer)


        rightM.setOnClickListener {
            iconDialog?.dismiss()
            iconDialog =  null
        }

        // 事件
        save.setOnClickListener {
            // With no cell chosen, selectedId is -10 and resetCardIcon only asks the user to pick
            // an image.
            resetCardIcon()
        }
        }

    }

    // =========
    //
    // util
    //
    // =========

    fun randomColor(): String {
        // Builds "#" plus six characters drawn from a 16-character hex alphabet, for example
        // "#3fa0c1", which Color.parseColor accepts.
        val random = Random()
        val color = StringBuffer()
        for (i in 0..5) {
            val temp = random.nextInt(16)
            color.append("abcdef0123456789"[temp])
        }
        return "#$color"
    }

    /**
     * Applies a filled rounded rectangle; only ImageView and ViewGroup targets receive it, and any
     * other view is left unchanged.
     */
    fun applyRoundBackground(
        color: Int,
        radius: Float,
        targetView: View?
    ) {
        if (targetView != null) {
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.RECTANGLE
            gd.gradientType = GradientDrawable.LINEAR_GRADIENT
            gd.setColor(color)
            gd.cornerRadius = radius
            if(targetView is ImageView){
                targetView.background = gd
            }else if(targetView is ViewGroup){
                targetView.background = gd
            }
        }
    }

    /**
     * Same as applyRoundBackground but with a stroke of strokeWidth pixels in borderColor, again
     * only for ImageView and ViewGroup targets.
     */
    fun setBorderBackground(
        contentColor: Int,
        borderColor: Int,
        strokeWidth: Int,
        radius: Float,
        targetView: View?
    ) {
        if (targetView != null) {
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.RECTANGLE
            gd.gradientType = GradientDrawable.LINEAR_GRADIENT
            gd.setColor(contentColor)
            gd.setStroke(strokeWidth, borderColor)
            gd.cornerRadius = radius
            if(targetView is ImageView){
                targetView.background = gd
            }else if(targetView is ViewGroup){
                targetView.background = gd
            }
        }
    }

    // 一般用于 添加圆角
    fun setRoundedBackground(
        bgColor: Int,
        strokeWidth: Int,
        strokeColor: Int,
        targetView: TextView?
    ) {
        // Gives an icon cell an oval fill with an optional ring; the placeholder uses a black fill
        // with a grey 10 px ring, and the other cells use bgColorInt with no stroke.
        if (targetView != null) {
            val gd = GradientDrawable();    //创建drawable
            gd.shape = GradientDrawable.OVAL
            gd.gradientType = GradientDrawable.LINEAR_GRADIENT
            gd.setColor(bgColor) //设置背景色
            gd.setStroke(
                strokeWidth,
                strokeColor
            ) //设置边框
            gd.cornerRadius = itemSize * 1f
            targetView.background = gd //设置背景
        }
    }

    /**
     * Computes the icon grid metrics once; later calls do nothing while itemSize is set. If the
     * context is gone, itemSize stays -1 and fillIconGrid will refuse to build.
     */
    fun initDimensions() {
        if (-1 == itemSize) {
            val context = contextRef?.get()
            context?.let {
                marginSide = (context.resources.getDimension(R.dimen.dp15) + 0.5).toInt()
                itemMarginLeft = (context.resources.getDimension(R.dimen.dp25) + 0.5).toInt()

                bottomMargin = (context.resources.getDimension(R.dimen.dp10) + 0.5).toInt()

                itemSpacing = marginSide
                borderWidth =  (context.resources.getDimension(R.dimen.dp1) + 0.5).toInt()
                shadowSize = (context.resources.getDimension(R.dimen.dp2) + 0.5).toInt()
                textPadding = (context.resources.getDimension(R.dimen.dp11) + 0.5).toInt()

                unselectedColor = Color.parseColor("#b2b2b2")
                bgColorInt = Color.parseColor(defaultBgColor)
                // The width left after both margins and five gaps is split into six cells. For
                // example, 1080 − 90 − 150 − 225 = 615, and 615 / 6 = 102 after integer division;
                // textPadding 33 then gives an itemInnerSize of 69.
                itemSize =
                    (screenWidth - marginSide * 2 - itemMarginLeft * 2 - itemSpacing * 5) / 6
                itemInnerSize = itemSize - textPadding
            }
        }
    }

    /**
     * One horizontal row of the icon grid, indented by itemMarginLeft and separated from the next
     * row by bottomMargin.
     */
    fun createRowLayout(context: Context): LinearLayout {
        val rowLayout = LinearLayout(context)
        val plashRow =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        plashRow.leftMargin = itemMarginLeft
        plashRow.bottomMargin = bottomMargin
        rowLayout.layoutParams = plashRow
        rowLayout.orientation = LinearLayout.HORIZONTAL
        return rowLayout
    }

    /**
     * 样式 margin 不同于icon的默认， 需要重新设置
     */
    fun createMarginLayout(
        context: Context,
        base: Int,
        right: Int,
        top: Int,
        bottom: Int
    ): LinearLayout {
        val rowLayout = LinearLayout(context)
        val plashRow =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        plashRow.leftMargin = base
        plashRow.leftMargin = right
        plashRow.topMargin = top
        plashRow.bottomMargin = bottom
        rowLayout.layoutParams = plashRow
        rowLayout.orientation = LinearLayout.HORIZONTAL
        return rowLayout
    }

    // ===========
    //
    //  style
    //
    // ===========

    @SuppressLint("ResourceType")
    fun fillStyleList(styleCount: Int, container: LinearLayout?) {
        // Builds one row per style: a round check marker followed by a sample label drawn in that
        // style's colours. A tap moves the marker and records the row id in selectedId.
        if (container == null) {
            return
        }
        if (styleCount == 0) {
            logMessage(" style数量 = 0 ， return")
            return
        }
        val context = contextRef?.get()
        context?.let {
        // Clears the previous rows so rebuilding does not stack duplicates.
        container.removeAllViews()
        logMessage(" " + "总共 ： " +styleCount+" 行  ")

        // Grey is the ring of unchecked markers; the other colour is only defined here.
        val style_text_color = Color.parseColor("#d2d2d2")
        val gray_bg = Color.parseColor("#0072ff")
        val bgUtil = BackgroundDrawables(null)

        val textSize =
            (context.resources.getDimension(R.dimen.dp24) + 0.5).toInt()

        val verMarginSide =
            (context.resources.getDimension(R.dimen.dp15) + 0.5).toInt()
        val horMarginSide =
            (context.resources.getDimension(R.dimen.dp15) + 0.5).toInt()
        val textMargin =
            (context.resources.getDimension(R.dimen.dp25) + 0.5).toInt()
        // Rows after the first use half of the top margin.
        val textVerV2Margin = (horMarginSide / 2)

        // Caps the label width. For example, 1080 − 45 − 75 − 72 − 45 − 45 − 45 gives 753 px.
        val textMaxWidth = screenWidth - horMarginSide - textMargin - textSize - horMarginSide - verMarginSide - verMarginSide
        val iconRoundColor = Color.parseColor("#0087f5")

        for (r in 0 until styleCount) {
            val bean = styleList?.get(r)
            logMessage("----- - ----- - ----- ")
            logMessage("第 $r 行 start ")
            logMessage("----- - ----- - ----- ")
            val styleId = bean?.idString
            val styleName = bean?.params1
            val titleBgColor = bean?.params2
            val titleBorderColor  = bean?.params3
            val param8  = bean?.params8
            logMessage(" - - - styleId      :  $styleId")
            logMessage(" - - - textColor    :  $styleName")
            logMessage(" - - - cardColor    :  $titleBgColor")
            logMessage(" - - - borderColor  :  $titleBorderColor")
            logMessage(" - - - isShadow     :  $param8")

            // The first row gets the full top margin and later rows get half.
            val curTextMaV = if(r == 0) horMarginSide else textVerV2Margin
            val rowLayout = createMarginLayout(context, 0, 0, curTextMaV, horMarginSide)
            // The row id is styleIdBase + r and its tag is the style id, which the listener reads
            // back as clickedTag.
            rowLayout.setId(styleIdBase + r)
            rowLayout.setTag(styleId + "")
            rowLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val id = v!!.getId()
                    val styleid = "" + v.getTag()
                    logMessage(" - - - - - - On Click Listener  id =$id   ;   styleid=$styleid ")
                    if (id == selectedId) {
                        logMessage(" - - - - - - On Click Listener  id  ： the same ， return ")
                    }
                    // Clears the old choice: the check image has id selectedId − styleIdBase and
                    // its ring adds iconIdBase, so both go back to white with a grey ring.
                    if (id != selectedId && -10 != selectedId) {
                        val bgid = selectedId - styleIdBase
                        val bgImg = iconContainer?.findViewById<ImageView>(bgid)
                        if(bgImg!=null){
                            bgImg.setImageBitmap(null)
                        }
                        logMessage(" - - - - - - On Click Listener  id bg=$bgid  ， 移除bg")

                        var roundback = iconContainer?.findViewById<RelativeLayout>(bgid+ iconIdBase)
                        bgUtil.setRectBackground(96f, Color.WHITE, 2,  style_text_color,roundback)


                    }
                    // Maps the tapped row to its check image (id r) and ring (id r + iconIdBase),
                    // then draws the blue checked state.
                    val bgid = id - styleIdBase
                    val bgImg = iconContainer?.findViewById<ImageView>(bgid)
                    if(bgImg!=null){
                        val bmp = context.getResources().getDrawable(R.drawable.article_list_blue_agree)
                        bgImg.setColorFilter(Color.WHITE)
                        Glide.with(context).load(bmp).into(bgImg)
                        val roundid = id - styleIdBase + iconIdBase
                        val roundback = iconContainer?.findViewById<RelativeLayout>(roundid)
                        bgUtil.setRectBackground(96f, iconRoundColor, 2, iconRoundColor, roundback)
                    }

                    // A repeated tap on the same row redraws the checked state and keeps the same
                    // selection.
                    selectedId = id;
                    clickedTag = styleid;
                }

            })

            // The round marker's id is iconIdBase + r, which the click listener uses to redraw the
            // ring.
            var roundback : RelativeLayout = RelativeLayout(context);
            var linearParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            linearParams.width = textSize
            linearParams.height = textSize
            linearParams.leftMargin = textMargin
            linearParams.rightMargin = horMarginSide
            linearParams.gravity = Gravity.CENTER_HORIZONTAL
            roundback.layoutParams = linearParams
            roundback.setId(iconIdBase + r);



            val vIcon = ImageView(context);
            val iconParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconParams.height = textSize - 20
            iconParams.width = textSize - 20
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            vIcon.layoutParams = iconParams;
            // The check image's id equals the row index, for example 0 for the first row.
            vIcon.setId(r)

            // Matching the card's current style preselects this row, so the save button works
            // without a tap.
            val checkStyle = styleId != null && "" != styleId && styleId.equals(cardStyleId, ignoreCase = true);
            if(checkStyle){
                selectedId = rowLayout.getId()
                clickedTag = "" + rowLayout.getTag()
                val bmp = context.resources.getDrawable(R.drawable.article_list_blue_agree)
                vIcon.setColorFilter(Color.WHITE)

                Glide.with(context).load(bmp).into(vIcon)

                bgUtil.setRectBackground(96f, iconRoundColor, 2, iconRoundColor, roundback)
            }else{
                vIcon.setImageBitmap(null)
                bgUtil.setRectBackground(96f, Color.WHITE, 2,  style_text_color,roundback)
            }

            val vTv = TextView(context);
            val textParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            textParams.height = textSize
            textParams.gravity = Gravity.CENTER_HORIZONTAL
            vTv.layoutParams = textParams
            vTv.setMaxWidth(textMaxWidth);
            vTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
            vTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            vTv.setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL);
            vTv.setEllipsize(TextUtils.TruncateAt.END);
            vTv.setLines(1);
            vTv.setPadding(verMarginSide, 0, verMarginSide, 0);

            try{
                // Each row shows the card's own name, or a fixed sample label when the name is
                // empty; the style with id "0" shows "无" instead.
                if (cardName != null && "" != cardName)
                    vTv.setText(cardName);
                else
                    vTv.setText("景点/美食");


                if ("0".equals(styleId, ignoreCase = true))
                    vTv.setText("无");

                // params1 is the style's text colour; an unparsable value throws into the catch
                // below, which paints the text blue.
                val scolor = Color.parseColor(styleName)
                vTv.setTextColor(scolor);
            }catch (e:Exception){
                vTv.setTextColor(Color.BLUE)
            }
            var bgColor = Color.YELLOW
            try{
                // params2 is the background colour; if it cannot be parsed the label stays yellow.
                bgColor = Color.parseColor(titleBgColor)
            }catch (e : Exception){
            }
            var strokeColor = Color.DKGRAY
            try{
                // params3 is the border colour; if it cannot be parsed the border stays dark grey.
                strokeColor = Color.parseColor(titleBorderColor)
            }catch (e : Exception){
            }
            bgUtil.setRectBackground(96f, bgColor, 2, strokeColor, vTv)


            // Marker and label sit side by side in the row, and the row is added to the scroll
            // container.
            roundback.addView(vIcon);
            rowLayout.addView(roundback);
            rowLayout.addView(vTv);
            container.addView(rowLayout);

        }
        logMessage("----- - ----- - ----- ")
        logMessage(" - - - all end - - - ")
        logMessage("----- - ----- - ----- ")
        }
    }


    // ===========
    //
    //  icon
    //
    // ===========

    @SuppressLint("ResourceType")
    fun fillIconGrid(iconCount: Int, container: LinearLayout?) {
        // Lays the cells out six per row; the last row holds the remainder. Each cell's id equals
        // its list index, which keeps clicks, preselection and case 3 painting aligned.
        if (container == null) {
            return
        }
        if (iconCount == 0) {
            logMessage(" 图片数量 = 0 ， return")
            return
        }
        val context = contextRef?.get()
        context?.let {
            // Without the metrics from initDimensions the cells would have no size, so the build
            // stops with a toast.
            if (-1 == itemSize) {
                ToastHelper().showTruncatedToast("wid未定义")
                return
            }
            container.removeAllViews()
            val row = iconCount / columnCount
            val col = iconCount % columnCount
            // For example, 14 cells give row = 2 and col = 2, so 3 rows are built and the last one
            // has 2 cells.
            val rowCount = if (col > 0) (row + 1) else row
            logMessage(" " + "总共 ： " + rowCount + " 行  ")
            logMessage(" " + "余数 ： " +col+ "   ")


            for (r in 0 until rowCount) {

                logMessage("----- - ----- - ----- ")
                logMessage("第 $r 行 start ")
                logMessage("----- - ----- - ----- ")

                // 末尾行, 且列数 >0 进行处理
                val currentColumnCount = if ((r == (rowCount - 1) && col > 0)) col else columnCount
                val currentRowValue = r

                val horizontalLayout = createRowLayout(context)
                // columnCount is passed again as the full row width, so indexes keep counting
                // across rows even when the last row is short.
                fillRow(currentRowValue, context, horizontalLayout, currentColumnCount, columnCount)
                container.addView(horizontalLayout)
            }

            logMessage("----- - ----- - ----- ")
            logMessage(" - - - all end - - - ")
            logMessage("----- - ----- - ----- ")
        }

    }

     /**
      * Adds columnCount cells to one row; each cell's list index is row_tag × maxCol + c.
      */
     fun fillRow(row_tag : Int, context : Context,horizontalLayout: LinearLayout, columnCount: Int, maxCol: Int): Unit {

         for (c in 0 until columnCount) {
             // 最后一个没有 左右空隙
             val marginV = if (c == columnCount - 1) 0 else itemSpacing
             // For example, row 2 and column 1 give index 2 × 6 + 1 = 13.
             val listCount = row_tag*maxCol + c
             logMessage("第 $row_tag 行  ,  第 $c 列 ")
             logMessage("list: ${listCount} ")
             logMessage("bgColor : $defaultBgColor   ,  bgColor_int : $bgColorInt" )
             // Every cell gets the same default background colour; the image arrives later as the
             // cell's background through case 3.
             addCardItem(context, "", listCount, 100, 12f,R.color.black_282828, defaultBgColor, bgColorInt, marginV, horizontalLayout)


            }

    }

    /**
     * Adds one icon cell: a square container with id bgViewIdBase + itemCount and, centred inside
     * it, a TextView whose id is itemCount. The TextView's click listener moves the highlight to
     * its container, and the cell is highlighted from the start when its entry matches cardIconId.
     */
    @SuppressLint("ResourceType")
    fun addCardItem(context: Context, text: String, itemCount: Int, textSize: Int, textSizeMapName: Float,color: Int,tag_styleId:String,
                    bgColor: Int, rightMargin: Int, horizontalLayout: ViewGroup) {

        // 容器
        val roundback = RelativeLayout(context)
        val linearParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearParams.height = itemSize
        linearParams.width =  itemSize
        linearParams.rightMargin = rightMargin
        // The container id lets the click listener find the highlight from any selectedId by
        // adding bgViewIdBase.
        roundback.setId(bgViewIdBase + itemCount)
        roundback.layoutParams = linearParams

        val idIconTv = TextView(context)
        // The TextView id equals the iconList index; case 3 paints it and the save reads
        // iconList[selectedId].
        idIconTv.setId(itemCount)


        val tvParams = RelativeLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        tvParams.width = itemInnerSize
        tvParams.height = itemInnerSize
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        idIconTv.setLayoutParams(tvParams)
        idIconTv.setGravity(Gravity.CENTER)
        idIconTv.setPadding (0, 0, 0, 0 )


        idIconTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val tag0: Any? = v!!.getTag()
                val id: Int = v!!.getId()
                val tags = "" + tag0
                logMessage(" - - - - - - On Click Listener  id =$id   ;   $tags ")
                if (id == selectedId) {
                    logMessage(" - - - - - - On Click Listener  id  ： the same ， return ")
                }
                // Clears the previous cell's highlight by removing its container background.
                if (id != selectedId && -10 != selectedId) {
                    val bgid: Int = selectedId + bgViewIdBase
                    val roundback = iconContainer?.findViewById<RelativeLayout>(bgid)

                    logMessage(" - - - - - - On Click Listener  id bg=$bgid  ， 移除bg")
                    if(roundback!=null){
                        roundback.setBackground(null)
                    }
                }
                val bgid: Int = id + bgViewIdBase
                val roundback = iconContainer?.findViewById<RelativeLayout>(bgid)
                // The highlight is drawn on the container, so it shows as a ring around the
                // smaller inner view.
                applyRoundBackground(unselectedColor, 96F, roundback)
                selectedId = id;
                clickedTag = tags;
                textColor = color
                clickedColor = tag_styleId
            }

        })

        // Cell 0 is the placeholder and shows "无" as white text on a black oval.
        if(itemCount == 0){
            idIconTv.text = "无"
            idIconTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            idIconTv.setTextColor(Color.parseColor("#ffffff"))
            idIconTv.gravity = Gravity.CENTER
            setRoundedBackground(Color.parseColor("#000000"), 10, Color.parseColor("#d2d2d2"), idIconTv) //设置背景
        }else{

            setRoundedBackground(bgColor, 0, 0, idIconTv) //设置背景

            // When this build flag is on, each image cell also shows its index as bold italic text
            // in the top-right corner.
            if (BuildConfig.updateCheckEnabled ) {
                idIconTv.text = "第$itemCount"
                idIconTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeMapName)
                idIconTv.setTextColor(color)
                idIconTv.gravity = Gravity.TOP or Gravity.RIGHT
                idIconTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
            }

        }

        // 判断是否为当前 icon
        val idRecord = iconList?.get(itemCount)
        // iconList has one entry per cell, so the lookup by cell index always
        // finds an entry.
        var currentId: String? = null
        idRecord?.let {
            currentId = idRecord.idString
        }

        var checked = false
        // The placeholder's id is "noid", so the first server entry that matches cardIconId is the
        // one highlighted.
        if( currentId != null && "" != currentId && currentId == cardIconId) {
            checked = true
            selectedId = idIconTv.getId()
            clickedTag = "" + idIconTv.getTag()
        }

        // 设置 background
        if(checked){
            // Preselected cells draw the same highlight a tap would, so the save button works
            // without a tap.
            applyRoundBackground(unselectedColor, 96F, roundback)
        }
        roundback.addView(idIconTv);
        horizontalLayout.addView(roundback);
    }




}
