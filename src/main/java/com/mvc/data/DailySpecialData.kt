/*
 * Loads the daily special mixture list for a MixtureModel request, either from an encrypted cache
 * file kept per uid and page or from the network, and reports each parsed page through the
 * inherited callback. loadDefault resolves the payload and timestamp files from the keys set in
 * init and passes them to the inherited load. A first page fetched from the network whose status
 * is "1" is written back through saveCache, along with a timestamp file.
 */
package com.mvc.data

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.mvc.parse.DiscoveryParser
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.UserSession
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread
import unnamed.DiscoveryUrl
import unnamed.Logger

class DailySpecialData(
        l: UserSession?, file: File?, file1: File?, t: MixtureModel?)
    : BaseData<UserSession, File?, File?, MixtureModel?, String?>(l, file, file1, t) {

    override fun setLoading(loading: Boolean) {}
    override fun release() {}

    var urlBuilder: DiscoveryUrl? = DiscoveryUrl()
    var mixtureParser: DiscoveryParser? = DiscoveryParser()
    var preferences: SharedPreferences? = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)

    /**
     * These keys name the cache files: billboardKey holds the encrypted payload and timeKey the
     * write time, each combined with the uid and page number.
     */
    init {
        billboardKey = "dailys"
        cacheName = ""
        cacheSuffix = ""
        timeKey = "dailystime"
    }

    override fun loadDefault(l: UserSession?, file: File?, file1: File?, t: MixtureModel?) {
        val uid = t?.uid
        val billboardCacheFile = l?.detailCache?.getLookFile(billboardKey, uid, "" + t?.pageNowInt)
        val timeCacheFile = l?.detailCache?.getLookFile(timeKey, uid, "" + t?.pageNowInt)
        super.load(l, billboardCacheFile, timeCacheFile, t)
    }

    override fun getDataFromCache(l: UserSession?, file: File?, file1: File?, t: MixtureModel?) {
        thread {
            Logger.log("  getDataFromCache ")
            val pageNow = t?.pageNowInt!!
            var jsonStr: String? = ""
            // If the file is missing, jsonStr stays empty and the parser still runs, so a model is
            // reported either way.
            if(file?.exists() == true) {
                val encrypted = l?.detailCache?.readFirstLine(file)
                jsonStr = l?.cacheKeyHelper?.desCbcDecrypt("20190707", encrypted)
            }
            val pageModel = MixtureModel()
            pageModel.pageNowInt = pageNow
            pageModel.percentage = -1f
            val p = mixtureParser?.parseMixture(pageModel, jsonStr, l?.commentCache!!,1)
            p?.code = t?.code!!
            callback?.onStatus(handleMsgWhat(t!!.code, p), p)
        }
    }

    override fun getDataFromNet(l: UserSession?, file: File?, file1: File?, t: MixtureModel?) {
        thread {
            val pageNow = t?.pageNowInt ?: 1
            val url = urlBuilder?.fetchMixture(
                    t?.idString, "2", false, t?.uid, "" + pageNow)

            // A string longer than 100 characters is logged as its first 98 characters, and a null
            // one is logged as a fixed placeholder.
            val log = if(null==url) "kong" else if(url.length>100) url.substring(0, 98) else url
            Logger.log("getDataFromNet 第 $pageNow 页")
            Logger.log("getDataFromNet $log ")
            val pageModel = MixtureModel()
            pageModel.pageNowInt = pageNow
            pageModel.percentage = -1f
            val p = mixtureParser?.parseMixture(pageModel, url, l?.commentCache!!, pageNow)
            p?.code = t?.code!!
            callback?.onStatus(handleMsgWhat(t!!.code, p), p)

            // 第一页且状态为 1 时写入缓存
            if(1==pageNow && p!=null && ("1".equals(p.status, true))) {
                // The value stored is the same string given to the parser, so getDataFromCache
                // later decrypts and parses the same content.
                saveCache(l, null, null, t, url)
            }
        }
    }

    override fun saveCache(l: UserSession?, file: File?, file1: File?, t: MixtureModel?, json: String?) {
        val uid = t?.uid
        val pageNo = "" + t?.pageNowInt
        val encrypted = l?.cacheKeyHelper?.desCbcEncrypt("20190707", json)
        l?.detailCache?.writeLookFile(encrypted, billboardKey, uid, pageNo)

        // The write time goes into its own file under timeKey for the same uid and page, formatted
        // down to the second.
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val time = timeFormat.format(Date(System.currentTimeMillis()))
        l?.detailCache?.writeLookFile(time, timeKey, uid, pageNo)
        Logger.log("缓存 第 ${t?.pageNowInt} 页")
    }
}
