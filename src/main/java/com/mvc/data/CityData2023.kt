/*
 * Supplies region and city lists of type "1" or "2" from three sources: an encrypted file cache, a
 * JSON file fetched from a configured domain, and bundled raw resources. loadWithCache picks the
 * source from the age of the cache timestamp file. When the cache is stale but present, the cached
 * copy is reported first and then refreshed from the network. Every path parses through the shared
 * CityParse and reports through the base callback with a status from handleMsgWhat. Only network
 * and raw results that parse with status "1" are written back, encrypted, by saveCache.
 */
package com.mvc.data

import android.content.Context
import com.zenvabex.app.R
import com.mvc.api.okgo.OkGoApi
import com.mvc.info.Info
import com.mvc.parse.CityParse
import com.mvc.util.AnalyticsUtil
import com.mvc.util.DetailCache
import com.mvc.util.DateTimeHelper
import com.lorvinix.model.CityModel2023
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.TaskRunner
import java.io.File
import java.io.InputStream

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class CityData2023(session: UserSession?,
                   cacheF: File?,
                   cacheL: File?,
                   m: CityModel2023?
)
    : BaseData<UserSession,File, File,CityModel2023,String>(
    session,
    cacheF,cacheL, m
) {

    /**
     * Non-null and created once in init, then shared by every load path.
     */
    var parser: CityParse

    init {
        parser = CityParse()
    }

    override  fun setLoading(loading: Boolean) {
    }


    override  fun release() {

    }


    /**
     * 拉取城市
     */
    fun fetchRegions(type: String) {


        // Only types "1" and "2" pick a URL. Any other type leaves r null, so the parser is called
        // with null. This path always parses with the third argument false and never writes the
        // cache.
        TaskRunner.runTask {
            var r: String? = null
            if ("1".equals(type, ignoreCase = true)) {
                val urlDomestic =
                    "http://app2.region-api.example/app/GetRegionNew.html?&appcode=YOUR_APP_CODE&version=8.5.2&mod=&do=&ATK=&appkey=YOUR_APP_KEY&auth=YOUR_AUTH_TOKEN&type=1"
                 r=OkGoApi.getInstance().fetchSync(urlDomestic, "utf-8",false)
            } else if ("2".equals(type, ignoreCase = true)) {
                val urlForeign =
                    "http://app2.region-api.example/app/GetRegionNew.html?&appcode=YOUR_APP_CODE&version=8.5.2&mod=&do=&ATK=&appkey=YOUR_APP_KEY&auth=YOUR_AUTH_TOKEN&type=2"
               r=OkGoApi.getInstance().fetchSync(urlForeign, "utf-8",false)
            }
            val parseWithXnData = parser.parseCityData(r, type,false)
            if (callback != null) {
                // The base model must be non-null here, or the `!!` throws inside the task.
                val code = model!!.code
                val what = handleMsgWhat(code, parseWithXnData)
                callback?.onStatus(what, parseWithXnData)
            }
            val success = parseWithXnData != null && "1".equals(parseWithXnData.status, ignoreCase = true)




        }
    }

    override fun getDataFromCache(
        session: UserSession?,
        cacheF: File?,
        cacheL: File?,
        m: CityModel2023?
    ) {


        TaskRunner.runTask(true) {
            val fromZdyMap = m?.fromZdyMap
            // 1 国内；2 国外
            var type = m?.type
            val continentCity = "1".equals(type, ignoreCase = true)
            val interContinentalCity = "2".equals(type, ignoreCase = true)
            if (null == type) {
                type = "1"
            }
            // Only the first line of the cache file is read, because saveCache writes the whole
            // encrypted payload as one entry.
            val readFirstLine = session?.detailCache?.readFirstLine(cacheF)
            // The key string must match the one saveCache encrypts with, or cached data will no
            // longer decrypt.
            val decryptData = session?.cacheKeyHelper?.desCbcDecrypt("20141230", readFirstLine)
            // A null model type has already been replaced by "1" at this point, so a model without
            // a type reads as domestic data.
            val parseWithXnData = parser.parseCityData(decryptData, type, fromZdyMap)
            if (callback != null) {
                val what = handleMsgWhat(m!!.code, parseWithXnData)
                callback?.onStatus(what, parseWithXnData)
            }



        }
    }


    /**
     * 拉取城市
     */
    override  fun getDataFromNet(

        session: UserSession?,
        fileCache: File?,
        fileTime: File?,
        m: CityModel2023?
    )
    {
        TaskRunner.runTask(true) {
            var data: JSONObject? = null
            val fromZdyMap: Boolean? = m?.fromZdyMap
            var type: String? = m?.type
            if (null == type) {
                type = "1"
            }

            val cc=ConfigUtil();
            // Falls back to the built-in domain when the config value is empty. The file fetched
            // is always that domain plus "app/region.json".
            var apiDomain=cc.mapNoCdnDomain
            if( StringHelper.isEmpty(apiDomain)==true ){
                apiDomain="http://conf.config-host.example/"
            }
            var url = "";
             url= apiDomain + "app/region.json";

            var result =
                OkGoApi.getInstance().fetchSync(url, "utf-8",false)


            if( AppConfig.updateCheckEnabled==true  ){
                val debugText = " - city data ， 7牛url =$url"
            }

            if(  result==null || "".equals(result, ignoreCase = true)){
                val debugText = " - city data ， result , eror =$result"
            }


            // The reply is expected to hold a "msg" object with a "china" part (a "hot" array and
            // an "all" object) and a "notChina" part (a "class" array and an "all" object). When
            // the part for the requested type has both pieces non-empty, result is rewritten to
            // {"status":"1","msg":<that part>}. Otherwise the raw reply goes to the parser
            // unchanged.
            try {

                // A null reply throws here and an empty one fails to parse. Both are caught below,
                // so the parser then receives the original null or empty text.
                val jsonObject =   JSONObject(result!!)
                if(jsonObject.length()>0){
                    data=  jsonObject.optJSONObject( "msg")
                }

                if(  null!=data && data!!.length()>0){
                    if ("1".equals(type, ignoreCase = true)) {
                        var mCity = data!!.optJSONObject("china")

                        if(  null!=mCity && mCity!!.length()>0 ){
                            var optCC: JSONArray? = mCity.optJSONArray("hot")
                            var optHH = mCity.optJSONObject("all")
                            if(  null!=optCC && optCC!!.length()>0
                                && null!=optHH && optHH!!.length()>0 ){

                                try{
                                    val retOSXX1 = JSONObject()
                                    retOSXX1.put("status", "1")
                                    retOSXX1.put("msg", mCity)
                                    result = retOSXX1.toString()
                                }catch (e: Exception) {
                                    val debugText = " - city data ，国内 重新赋值 exe =$e "
                                }



                            }
                        }

                    } else if ("2".equals(type, ignoreCase = true)) {

                        var mCity = data!!.optJSONObject("notChina")
                        if(  null!=mCity && mCity!!.length()>0 ){
                            var optCC: JSONArray? = mCity.optJSONArray("class")
                            var optHH = mCity.optJSONObject("all")
                            if(  null!=optCC && optCC!!.length()>0
                                && null!=optHH && optHH!!.length()>0 ){

                                try{
                                    val retOSXX1 = JSONObject()
                                    retOSXX1.put("status", "1")
                                    retOSXX1.put("msg", mCity)
                                    result = retOSXX1.toString()
                                }catch (e: Exception) {
                                    val debugText = " - city data ，国外 重新赋值 exe =$e "
                                }



                            }
                        }

                    }
                }

            }catch ( excep: Exception){
                val debugText = " - city data ， 请求7牛 excep =$excep "
            }


            val parseWithXnData = parser.parseCityData(
                result,
                type, fromZdyMap
            )
            if (callback != null) {
                val code = m!!.code
                val what = handleMsgWhat(code, parseWithXnData)
                callback?.onStatus(what, parseWithXnData)
            }


            // Only a status of "1" is cached, and what is stored is the rewritten text, so later
            // cache reads parse the same shape.
            val success = parseWithXnData != null && "1".equals(parseWithXnData.status, ignoreCase = true)
            if (success) {
                saveCache(session, fileCache, fileTime, m, result)
            }


        }
    }


    /**
     * The fromZdyMap flag comes from the base model, while the reported code and the saved model
     * come from the model argument.
     */
    fun loadFromRaw(context: Context?, type: String, fileCache: File, fileTime: File, model: CityModel2023?) {


        val fromZdyMap = this.model?.fromZdyMap


        val stream: InputStream?

        // 读取内置的城市数据
        if ("1" == type) {
            stream = context!!.resources.openRawResource(R.raw.c_d_ch)
        } else if ("2" == type) {
            stream = context!!.resources.openRawResource(R.raw.c_d_other)
        } else {
            stream = null
        }


        // Raw data is written to the cache only when no cache file exists yet, so it never
        // overwrites fetched data. Every branch ends with a network fetch, so bundled data is
        // replaced once the download succeeds.
        if (stream != null) {
            val rawData = AnalyticsUtil.readStream(stream)
            val r = parser.parseCityData(rawData, type, fromZdyMap)
            if (callback != null) {
                val code = model!!.code
                val what = handleMsgWhat(code, r)
                callback?.onStatus(what, r)
            }
            val success = r != null && "1".equals(r.status, ignoreCase = true)
            if (success) {
                if (fileCache.exists() == false) {
                    saveCache(data, fileCache, fileTime, model, rawData)
                }
            }
            getDataFromNet(data, fileCache, fileTime, model)

        } else {
            getDataFromNet(data, fileCache, fileTime, model)
        }
    }


    /**
     * Delegates to the base load, which chooses between cache and network.
     */
    override fun loadDefault(data: UserSession?, cache: File?, time: File?, m: CityModel2023?) {

        super.load(data, cache, time, m)

    }

    /**
     * Returns without any callback when type is empty or the base session is null. type only
     * selects the raw resource; the cache and network paths read the type from modelOut.
     */
    fun loadWithCache( context: Context?, type: String?, fileCache: File, fileTime: File, modelOut: CityModel2023  ) {

        //注意，不要传递空的 manager
        if (StringHelper.isEmpty(type)) {
            return
        }
        if (data == null) {
            return
        }

        val cacheTime: Int = modelOut.cacheTime
        val cacheTimeType: Int = modelOut.cacheTimeType
        // 0 means the cache alone is enough, and any other value means a refresh. The value stays
        // 1 when either file is missing.
        var needRebuild = 1
        if (fileCache.exists() && fileTime.exists()) {
            val r: DetailCache? = data!!.detailCache
            val lastLine: String? = r!!.readFirstLine(fileTime)
            if (lastLine == null || "".equals(lastLine, ignoreCase = true)) {
                // An empty timestamp file is treated as fresh, so the cache is used without a
                // network call.
                needRebuild = 0
            } else {
                val timeDiff: Info = DateTimeHelper.getTimeDiff(lastLine)
                var isOverOneDay = DateTimeHelper.isOverOneDay(timeDiff)
                val debugText0 = " - -panDuan cache  结果 000 :，，$isOverOneDay"
                if (isOverOneDay == 0) {
                    //没有超过一天，开启用户设定才判断是否满足用户设定的时间
                    if (cacheTime != 0) {
                        val debugText1 = " - -panDuan cache  结果 001 :，，$isOverOneDay"
                        // This runs only when the day check returned 0 and the model sets a custom
                        // cacheTime. The range check's result then decides. A cacheTime of 0 keeps
                        // the day check's 0, so the cache is used.
                        isOverOneDay = DateTimeHelper.isWithinRange(timeDiff, cacheTime, cacheTimeType)
                        val debugText2 = " - -panDuan cache  结果 002 :，，$isOverOneDay"

                    }
                }
                needRebuild = isOverOneDay
            }
        }

        if (needRebuild == 0) {
            getDataFromCache(data, fileCache, fileTime, modelOut)
        } else {
            //存在缓存，直接拿缓存的数据，然后马上去异步请求数据
            if (fileCache.exists()) {
                //存在缓存，直接拿到结果数据
                getDataFromCache(data, fileCache, fileTime, modelOut)
                // Both calls start their own background task, so the cached result usually arrives
                // first and the network result follows. That order is not enforced.
                getDataFromNet(data, fileCache, fileTime, modelOut)
            } else {
                // No cache file exists, so bundled data is shown first, followed by the network
                // fetch that loadFromRaw always starts.
                loadFromRaw(context, type!!, fileCache, fileTime, modelOut)
            }
        }
    }

    /**
     * The target files are located from the model's cacheName1 and cacheName1time rather than from
     * the cache and time arguments. The old cache entry is removed before the new one is written.
     */
    override fun saveCache(
        data: UserSession?,
        cache: File?,
        time: File?,
        m: CityModel2023?,
        resultString: String?
    ) {

        var folderNeedDeleteYY: File? = null
        folderNeedDeleteYY =
            data?.detailCache?.getLookFile(m?.cacheName1, "", "")
        var folderNeedDeleteYYTime: File? = null
        folderNeedDeleteYYTime =
            data?.detailCache?.getLookFile(m?.cacheName1time, "", "")

        val cacheDirCleaner = AppUtils.cacheCleaner()
        cacheDirCleaner?.deleteRecursively(folderNeedDeleteYY)


        //保存cache
        val encryptData = data?.cacheKeyHelper?.desCbcEncrypt("20141230", resultString)
        // Encrypted with the same key string that getDataFromCache uses to decrypt.
        data?.detailCache?.writeLookFile(encryptData,m?.cacheName1, "", "")
        //保存缓存更新时间
        data?.detailCache?.refreshCacheEntry(folderNeedDeleteYYTime, m);

    }
}
