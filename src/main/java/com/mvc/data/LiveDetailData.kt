/*
 * Loads live-detail data on worker threads and hands results back through the base class callback
 * or through Android Handler messages. getDataFromNet either fetches an advert page from the
 * model's fileUrl, caching it encrypted along with a write timestamp, or fetches the detail body
 * through a resolved link or LiveApi. It then parses that body with a styled Tag0. The
 * related-recommendation methods use cache files named by the same two keys plus the item id, drop
 * them after 24 hours and otherwise fall back to the network. The other methods each run one
 * request on a worker thread and post the parsed model as a Serializable under "info".
 */
package com.mvc.data

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import com.zenvabex.app.R
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.parse.LiveParse
import com.mvc.parse.LiveParser
import com.mvc.tag.Tag0
import com.mvc.util.DetailCache
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.AdversModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.util.AppUtils
import com.lorvinix.util.UserSession
import com.lorvinix.util.LinkResolver
import com.lorvinix.util.StringHelper
import unnamed.LiveApi
import unnamed.TaskRunner
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

/**
 * 生活直播详情数据控制器
 */
class LiveDetailData
    : BaseData<UserSession, File, File, LiveModel0, String>{

    var parser: LiveParse? = null

    var api: LiveApi? = null


    // The constructor gives each instance its own parser and api; api serves the detail, hotel and
    // like-and-collect requests below.
    constructor(l: UserSession?, e: File?, c: File?, m: LiveModel0?): super(l, e, c, m){
        parser = LiveParse()
        api = LiveApi()
    }
    override fun setLoading(b: Boolean) {

    }

    override fun saveCache(d: UserSession?, et: File?, c: File?, m: LiveModel0?, json: String?) {

    }

    override fun getDataFromCache(d: UserSession?, et: File?, c: File?, m: LiveModel0?) {

    }

    // All work runs on a new thread from TaskRunner, so the callback's onStatus is invoked off the
    // main thread.
    override fun getDataFromNet(d: UserSession?, et: File?, c: File?, m0: LiveModel0?) {
        TaskRunner.newThread {
            var html: String? = null
            val articleId = m0?.idString
            val uid = m0?.uid
            var start = m0?.commentId
            // pageNow falls back to 1 when the model or its pageNowInt is null.
            var pageNow = m0?.pageNowInt ?: 1
            var needOnlyContent = true

            // 查询广告信息
            val fileUrl = m0?.fileUrl
            var adResponse: String? = null

            var advModel: AdversModel? = null
            // The advert branch runs only when fileUrl is non-empty and code is 24. It clears
            // needOnlyContent, so the detail request is skipped and html holds the advert
            // response.
            if (fileUrl?.isNotEmpty() == true && m0?.code == 24) {
                var url = fileUrl
                if (url?.contains("com") == true && !url.contains("/") && !url.contains("http")) {
                    url = "http://" + url.replaceFirst(Regex("com"), "com/")
                }
                adResponse = OkGoApi.getInstance().fetchSync(url, "utf-8", false)
                html = adResponse
                advModel = LiveParser.getInstance().parseAdvers(adResponse)
                // Only a non-empty response is cached. The encrypted text goes under
                // relativeCacheKey and the current millis under relativeTimeCacheKey, both indexed
                // by idString, and getLiveRelativeDataWithCache ages them out.
                if (!StringHelper.isEmpty(adResponse)) {
                    val helper = d?.cacheKeyHelper
                    val cu = helper?.desCbcEncrypt("20190707", adResponse)
                    d?.detailCache?.writeIndexedFile(cu, relativeCacheKey, "", m0?.idString)
                    d?.detailCache?.writeIndexedFile("" + System.currentTimeMillis(), relativeTimeCacheKey, "", m0?.idString)
                }
                needOnlyContent = false
            }

            if (needOnlyContent) {
                // With no resolved link URL, LiveApi is called directly. Otherwise the link's
                // content is used only when isErrorResponse returns true for it; in every other
                // case LiveApi is called instead.
                val linkResolver = LinkResolver(null)
                val url = linkResolver.buildAfnLinkUrl("live", articleId, "此刻log")
                html = if (StringHelper.isEmpty(url)) {
                    api?.getLiveDetailInfo(articleId, uid, start, true, pageNow.toString())
                } else {
                    val content = OkGoApi.getInstance().fetchSync(url, "utf-8", false)
                    if (linkResolver.isErrorResponse(content, "liveQn") == true) {
                        content
                    } else {
                        api?.getLiveDetailInfo(articleId, uid, start, true, pageNow.toString())
                    }
                }
            }

            // The tag style (13f text, 50f corners, colours from resources) is handed to the
            // parser along with the body.
            val tag0 = Tag0()
            val context = FanApplication.getInstance()
            tag0.textSize = 13f
            tag0.cornerRadius = 50f
            tag0.textColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.destination_333333)).getDefaultColor()
            tag0.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_f6f6f6)).getDefaultColor()
            tag0.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_f6f6f6)).getDefaultColor()
            // html can still be null here if every request failed; it is passed to parseLiveDetail
            // unchanged.
            val liveModel = LiveParser.getInstance().parseLiveDetail(html, d?.cacheStore, d?.commentCache, "net", tag0 )
            if(liveModel != null){
                // The advert model is attached only when both the parsed detail and the advert
                // parse produced objects.
                if(advModel != null) {
                    liveModel?.mAdversModel = advModel
                }
            }
            // The status code comes from handleMsgWhat on the model's code, and onStatus is called
            // even when liveModel is null.
            if (callback != null) {
                // When m0 is null, the code of a default model is used.
                val handle = handleMsgWhat((m0 ?: LiveModel0()).code, liveModel)
                callback?.onStatus(handle, liveModel)
            }
        }
    }

    override fun release() {

    }

    // Default loading delegates straight to the base class load with the same four arguments.
    override fun loadDefault(d: UserSession?, et: File?, c: File?, info: LiveModel0?) {
        load(d, et, c, info)
    }

    // These key names tie together the writes in getDataFromNet, the reads in
    // getLiveRelativeDataWithCache and the deletes in deleteRelativeCache.
    var relativeCacheKey: String? = "relativelive0218"
    var relativeTimeCacheKey: String? = "relativelive0218time"

    /**
     * 加载直播间广告
     */
    fun liveAd_419(handler: WeakCallbackHandler?, cid: String?, model00: LiveModel0) {
        // Without a cid or a network connection the method returns and no message is ever sent.
        if (cid == null) {
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        TaskRunner.newThread {
            var iskk = false

            var adjsonstr = " live ad 419:" + model00.infoAd

            val linkAction = LinkResolver(null)
            val linkUrl = linkAction.buildAfnLinkUrl("ad", cid, "此刻广告log")

            var adjson: String? = null
            // A message is posted only if the link URL is non-empty, the response passes
            // isErrorResponse and parseAdInfo returns true after filling model00.
            if (!StringHelper.isEmpty(linkUrl)) {
                adjson = OkGoApi.getInstance().fetchSync(linkUrl, "utf-8", false)
                if (linkAction.isErrorResponse(adjson, "live广告")) {
                    if (LiveParser.getInstance().parseAdInfo(adjson, "net", model00) == true){
                        iskk = true
                    }
                }
            }



            if(iskk){
                // The receiver gets what 50981 with the updated model00 stored under "info".
                val handle = Message()
                val bundle = Bundle()
                bundle.putSerializable(
                    "info", model00
                )
                handle?.data = bundle
                handle?.what = 50981
                handler?.sendMessage(handle)
            }
        }
    }

    /**
     * 加载生活直播相关推荐数据
     */
    fun getLiveRelativeData(model: LiveModel0?) {
        // The method returns with no callback at all when the model or its id is missing or there
        // is no network.
        if (model == null) {
            return;
        }
        if (StringHelper.isEmpty(model.idString)) {
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        TaskRunner.newThread {
            val currentPage = model.pageNowInt
            val t = LiveModel0()
            val listSingle = ArrayList<LiveModel0>()
            val handle = model.code

            // results is null when data or its dplService is absent; the blank check below then
            // skips parsing.
            var results = data?.dplService?.getLiveRelated(model.idString, model.uid, "" + model.pageNowInt)

            if (!StringHelper.isBlank(results)) {
                // Only a non-empty "msg" object is parsed. JSON errors are swallowed, leaving t as
                // an empty model.
                try {
                    val msjo = JSONObject(results).optJSONObject("msg")
                    if (msjo != null && msjo.length() > 0) {
                        LiveParser.getInstance().parseRelatedLive(t, msjo, listSingle, data?.commentCache)
                    }
                } catch (e: Exception) {
                }
            }

            // listDetail is set only for a non-empty list, but t is delivered either way.
            if (listSingle != null && listSingle.size > 0) {
                t?.listDetail = listSingle
            }

            if (callback != null) {
                // The status uses the incoming model's code, so callers can tell which request
                // this result answers.
                val msg = handleMsgWhat(handle, t)
                callback?.onStatus(
                    msg, t
                )
            }
        }
    }

    /**
     * 生活直播相关推荐数据
     */
    fun getLiveRelativeDataWithCache(model: LiveModel0?) {
        if (model == null) {
            return
        }
        // The file checks run on the caller's thread. Only the cached-parse path and
        // getLiveRelativeData move to worker threads.
        var fileCache: File? = null
        var timeCache: File? = null
        val dt = DetailCache()
        fileCache = dt.getIndexedFile(relativeCacheKey, "", model.idString)
        timeCache = dt.getIndexedFile(relativeTimeCacheKey, "", model.idString)
        if (fileCache != null && fileCache.exists()) {
            var time: String? = null
            var daiyue = false
            // If the time file is missing or empty, daiyue stays false and the content cache is
            // treated as fresh.
            if (timeCache != null && timeCache.exists()) {
                time = dt.readFirstLine(timeCache)
                if (!StringHelper.isEmpty(time)) {
                    val nows = System.currentTimeMillis()
                    try {
                        // Age is computed in whole hours with integer division. For example, a
                        // timestamp of 1,000,000 with now at 87,400,000 gives 86,400 s, which is
                        // 24 h and so expired, while 23 h 59 m still counts as 23. Non-numeric
                        // text throws, is caught and leaves the cache fresh.
                        var ds = (nows - time!!.toLong()) / 1000
                        if (ds / 60 / 60 >= 24) {
                            daiyue = true
                        }
                    } catch (e: Exception) {
                    }
                }
                // 超过24小时
                if (daiyue) {
                    // 删除过期缓存
                    AppUtils.getInstance().deleteRecursively(timeCache)
                    AppUtils.getInstance().deleteRecursively(fileCache)
                }
            }
            if (daiyue) {
                // 超过24小时
                getLiveRelativeData(model)
            } else {
                // The cache is decrypted with the same key string used when writing. An empty
                // result falls back to the network request.
                var result: String? = dt.readFirstLine(fileCache)
                val depot = data?.cacheKeyHelper
                result = depot?.desCbcDecrypt("20190707", result)
                if (!StringHelper.isEmpty(result)) {
                    TaskRunner.newThread {
                        val t = LiveModel0()
                        val listSingle = ArrayList<LiveModel0>()
                        val handle = model.code
                        if (!StringHelper.isBlank(result)) {
                            try {
                                var jo = JSONObject(result)
                                var msjo = jo.optJSONObject("msg")
                                if (msjo != null && msjo.length() > 0) {
                                    LiveParser.getInstance().parseRelatedLive(t, msjo, listSingle, data?.commentCache)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        if (listSingle != null && listSingle.size > 0) {
                            t.listDetail = listSingle
                        }

                        // The captured result is cleared once parsed, so the closure no longer
                        // keeps the JSON text.
                        result = null

                        if (callback != null) {
                            val msg = handleMsgWhat(handle, t)
                            callback?.onStatus(msg, t)
                        }
                    }
                } else {
                    getLiveRelativeData(model)
                }
            }
        } else {
            // 不存在缓存 直接获取网络数据
            getLiveRelativeData(model)
        }
    }

    /**
     * 加载房间具体信息
     */
    fun getLiveHotel(handlerCode:Int, id:String?, liveModel0: LiveModel0, handler: Handler?){
        // The hotel info is parsed into liveModel0 and the message is sent even when the response
        // is null. The caller picks the what code.
        if (!checkNetwork()) {
            return;
        }
        TaskRunner.newThread {
            var info = api?.getLiveHotelInfo(id)
            LiveParser.getInstance().parseHotelChannel(false,null,info,liveModel0)
            val msg = Message()
            val bundle = Bundle()
            bundle.putSerializable("info", liveModel0)
            msg.data = bundle
            msg.what = handlerCode
            handler?.sendMessage(msg)
        }
    }

    /**
     * 点赞并收藏当前评论
     */
    fun getZan_Collect_Comment_419(model0: LiveModel0, handler: WeakCallbackHandler?, liveid: String?, live_uid: String?, uid: String?){
        // All three ids must be non-empty, and a network connection must exist, or nothing is
        // sent.
        if (StringHelper.isEmpty(liveid) || StringHelper.isEmpty(live_uid) || StringHelper.isEmpty(uid)) {
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        TaskRunner.newThread {
            val updateinfo = api?.likeAndCollect(liveid, live_uid, uid)

            if(!StringHelper.isEmpty(updateinfo)){
                // Only a non-null result from parseUserStatus is posted, with what 50982 under
                // "info".
                val advModel = LiveParser.getInstance().parseUserStatus(model0, updateinfo)
                if (advModel != null) {
                    val msg = Message()
                    val bundle = Bundle()
                    bundle.putSerializable("info", advModel)
                    msg.data = bundle
                    msg.what = 50982
                    handler?.sendMessage(msg)
                }
            }
        }
    }

    /**
     * 删除相关推荐缓存
     */
    fun deleteRelativeCache(docId: String?){
        // The files are looked up through data's detailCache, and each one is deleted only if it
        // exists. A missing data object leaves both null, so nothing is deleted.
        var reCache: File? = null
        var timeCache: File? = null
        reCache =
            data?.detailCache?.getIndexedFile(relativeCacheKey, "", docId)

        timeCache =
            data?.detailCache?.getIndexedFile(relativeTimeCacheKey, "", docId)

        if (reCache != null && reCache.exists()) {
            AppUtils.getInstance().deleteRecursively(reCache)
        }
        if (timeCache != null && timeCache.exists()) {
            AppUtils.getInstance().deleteRecursively(timeCache)
        }
    }

    /**
     * 榜单专用
     */
    fun getBillboardRalative(handlerCode:Int, model: String?, handler: Handler?) {
        // Every path sends exactly one empty message with handlerCode. With a network connection
        // it is sent from a worker thread, otherwise at once on the caller's thread.
        if (StringHelper.isEmpty(model)) {
            handler?.sendEmptyMessage(handlerCode);
            return
        }
        if (checkNetwork()) {
            TaskRunner.newThread {
                handler?.sendEmptyMessage(handlerCode);
            }
        } else {
            handler?.sendEmptyMessage(handlerCode);
        }
    }
}
