package com.lorvinix.util.uuid

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EmailRecordUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.oaid.IGetter
import com.alletix.library.cache.Push0Cache
import java.util.Random

/**
 * Resolves one device id and stores it under KEY_OAID in the "spoiids0803" preferences. The id
 * comes from OAID, the push token, a random value or a fixed marker. Whichever source is used, the
 * listener gets onResult(1, null, null).
 */
open class OaidUtil0(context: Context?) : UuidBaseUtil(context) , Handler.Callback {

    companion object {
        const val KEY_OAID = "oooooid"
        const val KEY_OAID_STATUS = "oooooidstatus"
        /**
         * Starts as "" so the first checkAndInit reads the id from preferences.
         */
        private var cachedOaid: String? = ""
        const val MSG_WHAT_OAID = 1

        /** The stored device id (fetchDevId); `from` names the caller in the trace. */
        fun getOaid(from: String? = null): String = fetchDevId(from)

        fun getDeviceId(from: String?): String = fetchDevId(from)
        fun hashKey(from: String?): String = fetchDevId(from)
        fun getId(from: String?): String = fetchDevId(from)
        fun getUuid(from: String?): String = fetchDevId(from)

        fun log(info: String?) = UuidBaseUtil.trace(info)

        fun getCachedOaid(): String? {
            return cachedOaid
        }

        fun setCachedOaid(value: String?) {
            cachedOaid = value
        }

        /**
         * When nothing is stored, a fixed marker is cached and returned instead of an empty value.
         * Callers therefore always get a non-empty string.
         */
        fun fetchDevId(from: String?): String {
            val oaidStr = FanApplication.getInstance()
                .getSharedPreferences("spoiids0803", Context.MODE_PRIVATE)
                .getString(KEY_OAID, "")
            if (StringHelper.isEmpty(oaidStr)) {
                val exp0804 = "handlerexp08042"
                UuidBaseUtil.trace(from+" /fetchDevId :" + exp0804)
                setCachedOaid(exp0804)
                return exp0804
            } else {
                UuidBaseUtil.trace(from+" /fetchDevId :" + oaidStr)
                setCachedOaid(oaidStr)
                return oaidStr!!
            }
        }

        /**
         *   缓存为空时从本地读取id
         */
        fun checkAndInit(from: String?) {
            // After one fetchDevId the cache holds either the stored id or the marker, never
            // empty. Later calls skip the preference read.
            if (StringHelper.isEmpty(getCachedOaid())) {
                fetchDevId("init UUID 12 16")
                val info = " uuid 12 16 init之后 "+getCachedOaid()
            }
        }

        fun logInitVersion(from: String?) {
            fetchDevId("init UUID 12 17")
        }
    }


    /**
     * The handler delivers messages to handleMessage. initDeviceId posts what 0 for the token
     * fallback, or MSG_WHAT_OAID with the id under bundle key "id".
     */
    var handler: WeakCallbackHandler? =  WeakCallbackHandler(this)
    var listener: OaidUtil0.OaidInterface? = null

    var logBuilder = StringBuilder("")
    var emailBuilder = StringBuilder("")
    fun probeOaid(){
        logBuilder.clear()
        val c = getContextRef()?.get()
        if(c!=null){
            logBuilder.append("----").append("\n")
            logBuilder.append("确认0603：").append("\n")
            val dd = com.oaid.OAIDFactory.create(c)
            val en = dd.supported()
            log("en:"+en)
            logBuilder.append("en:").append(en).append("\n")
            var oaidStr: String?= null

            // Results here only go to logBuilder; this path writes nothing to preferences.
            dd.doGet(object : IGetter {
                override fun onOAIDGetError(e: Exception) {
                    val oa = e.toString()
                    log("d 0603 error :"+oa)
                    logBuilder.append("0603获取失败:").append(oa).append("\n")
                }
                override fun onOAIDGetComplete(oaid: String) {
                    log("d 0603 succ :"+oaid)
                    oaidStr = oaid
                    logBuilder.append("0603获取成功:").append(oaidStr).append("\n")
                    val message = Message()
                    val bundle = Bundle()
                    bundle.putString("id", oaidStr)
                    message.data = bundle
                    message.what = MSG_WHAT_OAID
                }
            })
        }
    }



    fun appendEmailLog(info: String?, info2: String?): Unit{
        emailBuilder.append("\n").append(info+":").
                append(info2).append("\n")
    }

    /**
     * what MSG_WHAT_OAID takes the OAID from the bundle, what 0 takes the push token, and any
     * other value stores a fixed marker. Every branch ends by persisting the id and marking the
     * status.
     */
    override fun handleMessage(msg: Message): Boolean {
        val app = FanApplication.getInstance()
        val msgHandler = msg?.what?:0
        val write = app
            .getSharedPreferences("spoiids0803",Context.MODE_PRIVATE)
        var oaid:String? = null
        if(msgHandler == MSG_WHAT_OAID) {
            val bundle = msg?.data
            oaid = bundle?.getString("id")
            // An empty OAID becomes a marker so a non-empty value is always stored.
            if(oaid == null || "".equals(oaid,true)) {
                oaid = "handlerexp08040"
            }

            appendEmailLog("handler=1",  oaid)
        }else
        if(msgHandler==0){
            oaid = Push0Cache.getToken(app)
            appendEmailLog("token", oaid)
            //如果token没取到
            if(""==oaid || null==oaid){
                AnalyticsUtil.reportEvent(R.string.os3,"token_null","1")
                oaid = generateRandomUuid()
                appendEmailLog("token2", oaid)
            }

            appendEmailLog("handler=0",  oaid)
        }else{
            oaid = "handlerexp08041"
        }

        // Ids matching either fixed template get both fixed segments replaced with random text.
        // Example: "ffffffff-…-ffffef05ac4a" becomes "k3x9q0zt-…-a81mz0c4b7qe". Any exception
        // leaves the id unchanged.
        try {//特定格式uuid处理
            if(oaid!=null){
                if (oaid.startsWith("ffffffff-") && oaid.endsWith("-ffffef05ac4a")){
                    val replaced = oaid.replace("ffffef05ac4a",
                        this.randomAlphanumeric(12))
                        .replace("ffffffff",this.randomAlphanumeric(8))
                    AnalyticsUtil.reportEvent(R.string.os3,"uuid","ffffffff")
                    oaid = replaced
                }else
                if(oaid.startsWith("00000000-") && oaid.endsWith("-ffffef05ac4a")) {
                    val replaced = oaid.replace("ffffef05ac4a",
                        this.randomAlphanumeric(12))
                        .replace("00000000", this.randomAlphanumeric(8))
                    AnalyticsUtil.reportEvent(R.string.os3,"uuid","00000000")
                    oaid = replaced
                }
            }
        }catch (e:Exception){

        }

        appendEmailLog("handler=end", oaid)
        flushEmailLog()
        // The id is committed before the status. If the process stops in between, the status is
        // missing and the next initDeviceId fetches again.
        write.edit().putString(KEY_OAID,oaid).commit()
        write.edit().putString(KEY_OAID_STATUS,"1").commit()
        try {
            // Marker ids are reported together with the device model and OS release.
            if(oaid!=null && oaid.contains("handlerexp")){
                val sys = Build.MODEL+":"+Build.VERSION.RELEASE
                val exp = sys+":"+oaid
                AnalyticsUtil.logEvent(R.string.os3,"Excep",exp)
                AnalyticsUtil.reportEvent(R.string.os3,"Excep",exp)

            }
        }catch (e:Exception){}

        listener?.onResult(1,null,null)
        return false
    }


    /**
     * The result is 36 characters in 8-4-4-4-12 groups. The second group is letters then digits;
     * the third and fourth are digits then letters. Example:
     * "k3x9q0zt-ab12-34cd-56ef-a81mz0c4b7qe".
     */
    fun generateRandomUuid(): String {
        val build = this.randomAlphanumeric(8) + "-" +
                this.randomDigitsLetters(2, 2) + "-" +
                this.randomDigitsLetters(2, 1) + "-" +
                this.randomDigitsLetters(2, 1) + "-" +
                this.randomAlphanumeric(12)
        val info = "getId0325 = "+build
        return build
    }

    fun randomAlphanumeric(len: Int): String {
        val sb = StringBuffer()
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        val r = Random()
        // A len of 0 or less gives "".
        for (i in 0..len-1) sb.append(chars[r.nextInt(36)])
        return sb.toString()
    }


    /**
     * Returns 2*len characters. type 1 puts digits first; any other type puts letters first.
     */
    fun randomDigitsLetters(len: Int, type: Int): String {
        val random = Random()
        val b1 = StringBuffer()
        for (i in 0..len - 1) b1.append("0123456789"[random.nextInt(10)])
        val b2 = StringBuffer()
        for (i in 0..len - 1) b2.append("abcdefghijklmnopqrstuvwxyz"[random.nextInt(26)])
        when (type) {
            1 -> return b1.append(b2.toString()).toString()
            2 -> return b2.append(b1.toString()).toString()
            else -> return b2.append(b1.toString()).toString()
        }
    }


    /**
     * A stored id is reused only when status is "1". Otherwise the id is fetched again and
     * handleMessage finishes the flow.
     */
    fun initDeviceId() {
        emailBuilder.clear()
        appendEmailLog("start","")
        val app = FanApplication.getInstance()
        val read = app
            .getSharedPreferences("spoiids0803",Context.MODE_PRIVATE)
        val idStr = read.getString(KEY_OAID, "")
        val status = read.getString(KEY_OAID_STATUS, "")
         var saveOaid: String? = idStr

        // Status "1" with an empty or "null" id still falls through to a fresh fetch.
        if("1".equals(status,true)){
            saveOaid=idStr
        }
        else {
            // A stored id without the status flag is discarded and fetched again.
            if(idStr!=null && !"".equals(idStr,true)
                && !"null".equals(idStr,true)
            ){
                saveOaid = null //走一下重新获取流程
                appendEmailLog(" App 升级上来"," 更新oaid ")
                if("00000000-0000-0000-0000-000000000000" == idStr){
                    appendEmailLog("华为手机无id升级上来","通知")
                    AnalyticsUtil.reportEvent(R.string.os3,"华为手机升级oaid","异常")
                }
            }else{
                saveOaid=null
            }

        }

        if (null != saveOaid &&
                !"".equals(saveOaid,true) && !"null".equals(saveOaid,true)) {
            appendEmailLog("缓存获取id",  saveOaid)
            this.flushEmailLog()
            //做统计分析
            AnalyticsUtil.logEvent(R.string.os3,"uuid","缓存获取id")
            AnalyticsUtil.reportEvent(R.string.os3,"uuid","缓存获取id")
            listener?.onResult(1,null,null)
            return
        } else {
            // Only API 29 and above ask the OAID provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓10
                appendEmailLog("安卓10","")
                AnalyticsUtil.logEvent(R.string.os3,"uuid","安卓10")
                AnalyticsUtil.reportEvent(R.string.os3,"uuid","安卓10")
                val oaidGetter = com.oaid.OAIDFactory.create(app)
                val en = oaidGetter.supported()
                if(en){
                    oaidGetter.doGet(object : IGetter {
                        override fun onOAIDGetError(e: Exception) {
                            val oa = e.toString()
                            log("d 0603 error :"+oa)
                            appendEmailLog("oaid获取失败",oa)
                            AnalyticsUtil.logEvent(R.string.os3,"uuid","oaid获取失败")
                            AnalyticsUtil.reportEvent(R.string.os3,"uuid","oaid获取失败")
                            handler?.sendEmptyMessage(0)
                        }
                        override fun onOAIDGetComplete(oaid: String) {
                            log("d 0603 succ :"+oaid)
                            // An all-zero OAID is treated as switched off and falls back to the
                            // push token path.
                            if("00000000-0000-0000-0000-000000000000" == oaid){
                                appendEmailLog("oaid_close", "id被关闭")
                                AnalyticsUtil.logEvent(R.string.os3,"uuid","oaid_close")
                                AnalyticsUtil.reportEvent(R.string.os3,"uuid","oaid_close")
                                handler?.sendEmptyMessage(0)
                            }else{
                                appendEmailLog("oaid获取成功", oaid)
                                AnalyticsUtil.logEvent(R.string.os3,"uuid","oaid获取成功")
                                AnalyticsUtil.reportEvent(R.string.os3,"uuid","oaid获取成功")
                                sendIdMessage(oaid, MSG_WHAT_OAID, handler)
                            }
                        }
                    })
                }else{ //不支持
                    appendEmailLog("oaid不支持", "")
                    AnalyticsUtil.logEvent(R.string.os3,"uuid","oaid不支持")
                    AnalyticsUtil.reportEvent(R.string.os3,"uuid","oaid不支持")
                    try {
                        val sys = Build.MODEL+":"+Build.VERSION.RELEASE
                        AnalyticsUtil.logEvent(R.string.os3,"不支持",sys)
                        AnalyticsUtil.reportEvent(R.string.os3,"不支持",sys)
                    }catch (e:Exception){}
                    handler?.sendEmptyMessage(0)
                }

            } else { //安卓9或者其他
                appendEmailLog("安卓其他", "")
                AnalyticsUtil.logEvent(R.string.os3,"uuid","安卓其他")
                AnalyticsUtil.reportEvent(R.string.os3,"uuid","安卓其他")
                // Below API 29 the id always comes from the push token or a random value.
                handler?.sendEmptyMessage(0)
            }
        }
    }

    /**
     * 清空已记录的邮件日志
     */
    fun flushEmailLog(): Unit {
        // The log is cleared only while a context is still reachable. Otherwise the text keeps
        // accumulating until initDeviceId clears it.
        val c = this.getContextRef()?.get()
        if(c!=null) {
            val content = emailBuilder.toString()
            emailBuilder.clear()
        }
    }

    /**
     * 主动发送邮件 0603
     */
    fun sendEmailLog(): Unit {
        val c = this.getContextRef()?.get()
        if(c!=null) {
            val content = emailBuilder.toString()
            emailBuilder.clear()
            val userSession = UserSession(c)
            val mail = EmailRecordUtil(userSession)
            mail.sendFeedbackSilently(content,"/分析0603/")

        }
    }

    interface OaidInterface {
        fun onResult(success:Any?,failType:Any?,message:Any?)
    }
}
