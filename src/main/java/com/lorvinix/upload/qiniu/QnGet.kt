/*
 * Buffers a JSON log entry and uploads it to Qiniu storage as a text object, keeping failed
 * payloads in a local file so the next attempt resends them together. An upload token, host,
 * server time and lifetime are cached in SharedPreferences. checkAndUpload loads these and either
 * uploads at once or, when the token is near expiry, fetches a new one on a background thread. On
 * success that thread posts to the Handler, which then runs uploadLogs. init must supply the file
 * name and entry first, and a 401 or expired-token reply wipes the cached prefs, at most once per
 * 60 seconds.
 */
package com.lorvinix.upload.qiniu

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.UploadManagerProvider
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.util.uuid.OaidUtil0
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CompileConfig
import unnamed.CachePaths
import unnamed.GuideApi
import unnamed.TaskRunner
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.PrintStream
import java.util.LinkedHashMap
import java.util.Random
import kotlin.math.abs

class QnGet {
    private var context: Context?=null
    private var prefs: SharedPreferences?=null

    private var uploadToken: String? = ""
    private var uploadUrl: String? = ""
    /**
     * Server creation time in seconds; both checks multiply it by 1000 before comparing with epoch
     * milliseconds, and 0 means nothing is cached.
     */
    private var tokenTime:Long = 0
    /**
     * Token lifetime in seconds as returned by the server; only isTokenExpiredSoon reads it.
     */
    private var tokenExpire:Int = 0
    var resultTag: String = "result90"
    /**
     * Sent both as the x:origin upload parameter and as the lookup argument when fetching a token.
     */
    private var origin = "tongjirizhi"
    private var localName: String? = null
    /**
     * Holds the pending entry as JSON object text until uploadLogs replaces it with the merged
     * JSON array text that it uploads.
     */
    private var logs: String? = null

    private var uploadManager: UploadManager? = null
    /**
     * prepareUpload rewrites the same three x: keys on each call, so the map holds only those.
     */
    private var customParams: LinkedHashMap<String, String> = LinkedHashMap()
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs QnGet, so
     * construction needs a Looper thread. fetchToken's worker posts here after saving a token, so
     * the upload runs on that thread, and the message contents are ignored.
     */
    var handler: Handler=object : Handler(){
        override fun handleMessage(msg: Message) {
            log(" handleMessage ")
            uploadLogs()
        }
    }

    init {
        context= FanApplication.getInstance()
        prefs= context?.getSharedPreferences("spcustomname", Context.MODE_PRIVATE)
    }

    /**
     * 判断凭证是否快过期
     * 以服务器返回的时间ctime 为起始起始时间,凭证过期时间expire
     * 设定过期提前时间 300000 =  5 minuten
     * 当前时间 大于 服务器返回时间 + 过期时间 - 过期提前时间 就直接判断凭证过期
     */
    private fun isTokenExpiredSoon(): Boolean {
        if (tokenTime <= 0) {
            log(" 判断 expire ，time = 0")
            return true // 时间没拿到肯定不可信
        }
        val now = System.currentTimeMillis()
        val delta = now - tokenTime*1000
        if (delta < 0) {
            log(" 判断 expire ，delta < 0")
            return true // 服务器时间（生成token返回时间）大于本机时间（所谓是否超时，只能拿本机时间按比较）
        }
        val expire = (tokenExpire*1000)
        val offset5Minutes:Long = 60*5*1000 // 偏移时间，提前 5 分钟
        // Example: tokenExpire 3600 gives 3,600,000 ms minus 300,000, so the token counts as
        // expiring once 3,300,000 ms (55 minutes) have passed since tokenTime. A tokenExpire of 0
        // makes targetDiff negative, so any non-negative delta reports expired.
        val targetDiff = expire - offset5Minutes


        log(" 当前时间 = $now")
        log(" 目标     = $targetDiff")
        log(" 差值     = $delta")

        return delta>=targetDiff
    }

    /**
     * 判断 token 是否超过 1 小时
    -1> 以缓存的 time(服务器返回token时的ctime)为起始时间
    -2> 当前时间(System.currentTimeMillis()) - ctime 达到 3600000(1小时) 即视为过期
     */
    private fun isTokenExpiredByHour(): Boolean {
        log(" - - - 711：判断 tokenExpire _ start - - -")
        if (tokenTime <= 0) {
            log(" 判断 expire ，time = 0")
            return true // 时间没拿到肯定不可信
        }
        val now = System.currentTimeMillis()
        val delta = now - tokenTime*1000
        if (delta < 0) {
            log(" 判断 expire ，delta < 0")
            return true // 服务器时间（生成token返回时间）大于本机时间（所谓是否超时，只能拿本机时间按比较）
        }
        // Fixed one-hour limit regardless of tokenExpire; e.g. tokenTime 1,000,000 s is stale from
        // device time 1,003,600 s.
        val expire = (60*60*1000) // 一小时
        val targetDiff = expire

        log(" 客户端时间 = $now")
        log(" 服务器时间 = $tokenTime")
        log(" 目标     = $targetDiff")
        log(" 差值     = $delta")
        log(" - - - 711：判断 tokenExpire _ end - - -")
        log(" - - - - - - - - -")

        return delta>=targetDiff
    }

    /**
     * Draws length characters from the 36 lowercase letters and digits, then appends ".txt";
     * length 13 yields 17 characters, and 0 or less yields just ".txt".
     */
    fun generateRandomName(length: Int): String {
        val str = "abcdefghijklmnopqrstuvwxyz0123456789"
        val random = Random()
        val sb = StringBuffer()
        for (index in 0..(length-1)) {
            val number = random.nextInt(36)
            sb.append(str[number])
        }
        var fileName = sb.toString()
        fileName += ".txt"
        return fileName
    }
    /**
     * Must run before uploadLogs, which returns without uploading while logs is null or empty;
     * localName names the retry file through getLogFile.
     */
    fun init(localName: String?, logs: String?) {
        this.localName = localName
        this.logs = logs
        log(" init localName = $localName ")
    }
    fun prepareUpload() {
        // Depends on uploadUrl set by loadPrefs or fetchToken, so one of them must run first. The
        // x: prefix marks these as Qiniu custom variables, and x:ctime is tokenTime as decimal
        // seconds.
        uploadManager = UploadManagerProvider.getInstance().getUploadManager(uploadUrl)
        val tt = ""+tokenTime
        val av = CompileConfig.APPCODE
        customParams["x:appcode"] = av
        customParams["x:origin"] = origin
        customParams["x:ctime"] = tt
    }
    fun loadPrefs() {
        // prefs!! throws if no context was available in init. Missing keys give "", 0 and 0, which
        // both expiry checks treat as expired.
        uploadToken = prefs!!.getString("customtoken", "")
        uploadUrl = prefs!!.getString("customurl", "")
        tokenTime = prefs!!.getLong("customtime", 0)
        tokenExpire = prefs!!.getInt("customexpire", 0)
        log(" uploadToken_ = $uploadToken ")
        log(" uploadUrl_   = $uploadUrl ")
        log(" tokenTime_   = $tokenTime ")
        log(" tokenExpire_   = $tokenExpire ")
    }
    fun log(str: String?) {
        if (str != null) {
            val enabled = CompileConfig.isUpdateCheckEnabled
        }
    }
    /**
     * The response JSON's "key" must equal the key sent, ignoring case; a null or non-JSON
     * response throws inside the try and yields false.
     */
    fun isKeyInResponse(res: String?,outKey:String):Boolean{
        try {
            val obj = JSONObject(res!!)
            val key = obj.optString("key")
            if(  outKey.equals(key, ignoreCase = true)){
                return true
            }
        }catch (ignored: Exception){
        }
        return false
    }
    fun writeLogFile(logs: String?, name: String?) {
        val file = getLogFile( name!!)

        // An existing parent is deleted and recreated, but File.delete removes a directory only
        // when it is empty, so a folder holding files stays. The FileOutputStream then overwrites
        // any earlier content.
        if (!file!!.parentFile.exists()) {
            file.parentFile.mkdirs()
        } else {
            file.parentFile.delete()
            file.parentFile.mkdirs()
        }
        var printStream: PrintStream? = null
        try {
            printStream = PrintStream(FileOutputStream(file))
            printStream.print(logs)
        } catch (exception: FileNotFoundException) {
        } finally {
            printStream?.close()
        }
    }
    fun uploadLogs() {
        if(StringHelper.isEmpty(logs)){
            log(" logs is null return ")
            return
        }
        prepareUpload()
        try {
            // Earlier failed payloads sit as one JSON array on the file's first line;
            // readFirstLine gives "" when the file is missing or unreadable.
            val cc = readFirstLine(getLogFile(localName))
            log(" sd card : $cc")
            try {
                val obj = JSONObject(logs)
                var array: JSONArray
                var count=0
                // Example: a stored [{a},{b}] gives count 2, and put(2, obj) appends the new entry
                // as the third element. An empty or missing file starts a one-element array. An
                // unparseable stored line or logs value aborts the whole upload.
                if (cc == null || "".equals(cc, ignoreCase = true)) {
                    array = JSONArray()
                } else {
                    array = JSONArray(cc)
                    count = array.length()
                    if (count <= 0) {
                        array = JSONArray()
                        count = 0
                    }
                }
                array.put(count, obj)
                logs = array.toString()
                log(" 新的 array: $logs")
            } catch (e: Exception) {
                log(" add array Exception: ${e.toString()}")
                return
            }


            //（上传的文件名，除非指定key,否则将为空）
            val key = buildKey()
            log("创建key: $key")
            // 上传(token,url,params)
            val upCH = object : UpCompletionHandler {
                // Runs when the upload finishes; res becomes the response text, or "" when the
                // library gave no JSON.
                override fun complete(key: String?, respInfo: ResponseInfo?, response: JSONObject?
                ) {
                    // 记录上传错误信息
                    var res: String? = null
                    if (response != null) {
                        res = response.toString()
                        if (CompileConfig.isUpdateCheckEnabled) {
                            log(" upcH  res:$res")
                        }
                    } else {
                        log(" upcH attention res  null null ")
                        res = ""
                    }

                    // 当 response == null 或 response == "null"，即未拿到正常接口返回,先判断下原因
                    if (res == null || "" == res || "null".equals(res, ignoreCase = true)
                    ) {
                        // 兼容提前拿到过期token,拿到服务器返回的401错误
                        var isExpired = false
                        // With no JSON body, a 401 status or an error that reads "expiredtoken"
                        // once spaces are removed clears the cached prefs and returns, so nothing
                        // goes to analytics or to the retry file. Other empty-body failures fall
                        // through to the failure branch.
                        if (respInfo != null) {
                            if (respInfo.error != null && !"null".equals(respInfo.error, ignoreCase = true) && respInfo.error != ""
                            ) {
                                if ("expiredtoken".equals(respInfo.error.replace(" ".toRegex(), ""), ignoreCase = true)) {
                                    isExpired = true
                                }
                            }
                            if (respInfo.statusCode == 401 || isExpired) {
                                log(" token 过期 001")
                                clearPrefsIfStale()
                                return
                            }
                        }
                    } else if (respInfo != null && respInfo.statusCode == 401) {
                        // A JSON body with 401 also clears prefs but carries on, so the entry is
                        // still judged by its key below.
                        log(" token 过期 002")
                        log(" upcH  responseInfo error:${respInfo.error}")
                        log(" upcH  responseInfo code :${respInfo.statusCode}")
                        clearPrefsIfStale()
                    }
                    // 上传成功
                    if (isKeyInResponse(res, key!!)) {
                        AnalyticsUtil.onEvent(R.string.map021,"成功")
                        log(" 上传成功 ")
                        val file = getLogFile(localName)
                        AppUtils.getInstance().deleteRecursively(file)
                    }
                    // 上传失败
                    else {
                        AnalyticsUtil.onEvent(R.string.map021,"失败")
                        var errorMsg = res
                        if(res==null){
                            errorMsg = "null0305"
                        }else if("".equals(res, ignoreCase = true)) {
                            // With an empty body, error text E and status S are reported as
                            // "e_E_c_S".
                            errorMsg = "e_" + (respInfo?.error) + "_c_" + (respInfo?.statusCode)
                        }
                        AnalyticsUtil.onEvent(R.string.map022,errorMsg)
                        log(" 上传失败 ")
                        // Failed entries under the name "hotel003" are not written back and are
                        // dropped. Any other name saves the merged array so the next upload
                        // resends it.
                        if(!"hotel003".equals(
                                localName,
                                ignoreCase = true
                            )){
                            writeLogFile(logs, localName)
                            val file = getLogFile(localName)
                            log(" 保存 埋点信息 结果 file： " + file?.exists())
                        }
                    }
                }
            }

            // 通知进度
            val upPH: UpProgressHandler = object : UpProgressHandler {
                override fun progress(key: String?, percent: Double) {

                }
            }

            // 通知选项
            val upOptions = UploadOptions(customParams, null, false, upPH, null)
            // The merged array text is sent as UTF-8 bytes under the generated key. If
            // uploadManager is null, put is skipped and no callback arrives.
            val data = logs!!.toByteArray(charset("UTF-8"))
            uploadManager?.put(data, key, uploadToken, upCH, upOptions)
        } catch (e: Exception) {
            log(" 上传 Exception: ${e.toString()}")
        }
    }
    /**
     * Both branches lead to uploadLogs: directly with the cached token, or later through handler
     * once fetchToken has saved a new one. If the fetch fails, this call uploads nothing.
     */
    fun checkAndUpload(){
        loadPrefs()
        if(isTokenExpiredSoon()){
            log(" token 已过期 ")
            fetchToken()
        }else{
            log(" token 未过期 ， 正常使用 ")
            uploadLogs()
        }
    }
    /**
     * "timecache0509" holds the last clear in seconds inside the same prefs it clears, so it is
     * written again right after clearing. Example: last clear at 1000 s and now 1030 s gives 30 <
     * 60, so nothing is cleared; at 1060 s the prefs are wiped.
     */
    fun clearPrefsIfStale() {
        if(prefs==null){
            prefs= FanApplication.getInstance().getSharedPreferences("spcustomname", Context.MODE_PRIVATE)
        }
        val timeCache = prefs?.getLong("timecache0509",0) ?: 0L

        val timeNow = System.currentTimeMillis()/1000
        val timeCacheClear = 60
        val tsub = abs(timeNow - timeCache)
        if(tsub>= timeCacheClear){
            // Clearing removes token, URL, time and expiry, so the next loadPrefs reads tokenTime
            // 0 and forces fetchToken.
            prefs?.edit()?.clear()?.commit()
            prefs?.edit()?.putLong("timecache0509",timeNow)?.commit()
            log("  upcH  - - - - - - - -")
            log("  upcH  ,sp 清空，完成")
            log("  upcH  - - - - - - - -")
        }else{
            log("  upcH  - - - - - - - -")
            log("  upcH  ,sp 清空时间，未超过$timeCacheClear 秒，不执行")
            log("  upcH  - - - - - - - -")
        }
    }
    /**
     * These constants name the same prefs file and keys that the instance methods spell out as
     * literals, so renaming one side alone splits them.
     */
    companion object PrefsCleaner {
        const val PREF_NAME = "spcustomname"
        const val TOKEN_KEY = "customtoken"
        const val URL_KEY = "customurl"
        const val TIME_KEY = "customtime"
        const val EXPIRE_KEY = "customexpire"

        /**
         * Clears with no throttle and without rewriting the timecache0509 stamp, so the next
         * clearPrefsIfStale reads 0 and clears as well.
         */
        fun clearPrefs() {
            val application = FanApplication.getInstance()
            val prefs = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            prefs?.edit()?.clear()?.commit()
        }
    }
    /**
     * Appends ".txt" to name, so null gives "null.txt". It picks the primary cache directory when
     * external storage is mounted and the copy directory otherwise, so one name maps to different
     * files if the state changes between write and read.
     */
    fun getLogFile(name: String?): File? {
        val name1 = "$name.txt"
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            File(CachePaths.MAIDIAN_CACHE_DIR + name1)
        } else {
            File(CachePaths.MAIDIAN_CACHE_DIR_COPY + name1)
        }
    }
    /**
     * Builds "Android_<epoch seconds>_<device id>_<13 random chars>.txt"; the random part keeps
     * two uploads from one device in the same second apart.
     */
    fun buildObjectKey(): String {
        val devid = OaidUtil0.getDeviceId(" QnGet ")
        val endOnly = generateRandomName(13)
        val t = System.currentTimeMillis()/1000
        log("devid   = $devid")
        log("endOnly = $endOnly")
        log("t       = $t")
        return "Android_"+t+"_" + devid + "_"+ endOnly
    }
    fun buildKey(): String {
        val key = buildObjectKey() + ""
        return key
    }
    /**
     * Refreshes only after one hour, and because a successful fetchToken posts to handler, a
     * refresh also starts uploadLogs.
     */
    fun refreshIfHourlyExpired(){
        loadPrefs()
        if(isTokenExpiredByHour()){
            log(" token 已过期 ")
            fetchToken()
        }
    }
    /**
     * 获取凭证
     */
    fun  fetchToken(){
        // The request and parsing run off the calling thread; the fields written here are read by
        // uploadLogs on the handler's thread after the message.
        TaskRunner.newThread {
            val api = GuideApi(context)
            val str = api.getUploadFileInfoByKey(origin,null,null)
            log(" fetch token  = $str")
            // uploadToken is blanked before parsing, so an unparseable reply leaves it empty while
            // URL, time and expiry keep earlier values, and nothing is saved or posted.
            uploadToken = ""
            try {
                val obj = JSONObject(str)
                val token = obj.optString("token")
                // optLong and optInt give 0 for missing fields; a 0 time is saved and later read
                // as expired.
                val time = obj.optLong("ctime")
                val expire = obj.optInt("expire")
                val url0 = obj.optString("url")
                val type = obj.optString("type")
                var url=url0
                try {
                    url = url0.replace("https://","",false)
                }catch (igr: Exception){}
                try {
                    url = url.replace("http://","",false)
                }catch (igr: Exception){}
                uploadToken = token
                uploadUrl = url
                tokenTime = time
                tokenExpire = expire
                log(" uploadToken_ = $uploadToken ")
                log(" uploadUrl_   = $uploadUrl ")
                log(" tokenTime_   = $tokenTime ")
                log(" tokenExpire_   = $tokenExpire ")
                // 保存
                val editor = prefs!!.edit()
                editor.putString("customtoken", uploadToken)
                editor.putString("customurl", uploadUrl)
                editor.putLong("customtime", tokenTime)
                editor.putInt("customexpire", tokenExpire)
                // commit writes synchronously, so the values are persisted before the message
                // triggers uploadLogs.
                editor.commit()
                handler.sendEmptyMessage(1)
            }catch (igx: Exception){}
        }
    }
    /**
     * Returns only the first line, since writeLogFile stores the array on one line. A null,
     * missing or empty file gives "", and so does a read error even after a partial read, so the
     * result is never null.
     */
    fun readFirstLine(file: File?):String? {
        var isSuccess = true
        val strBuffer = StringBuilder()
        var buffer: BufferedReader? = null
        if (file != null && file.exists()) {
            try {
                buffer = BufferedReader(FileReader(file))
                val line = buffer.readLine()// 第一行
                if (line != "" && line != null) {
                    strBuffer.append(line)
                }
            } catch (e: Exception) {
                isSuccess= false
            } finally {
                try {
                    buffer?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        if(!isSuccess){
            return ""
        }
        return strBuffer.toString()
    }
}
