/*
 * Keeps two key-to-URL tables, downloaded from a config host, in private SharedPreferences, along
 * with the time of the last successful download. refreshData uses that stored time to decide
 * whether two minutes have passed and checks the network through the passed UserSession. If both
 * allow it, it fetches two JSON objects in turn on a new thread and writes each into its own
 * preference file. getMapValue and getLine read those files back by key. Both downloads stamp the
 * same time entry, so success of either one delays the next refresh, and a collected Context makes
 * refresh return quietly.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.TaskRunner

class PresenterCdn{
    /**
     * timePrefName serves both as the name of a preferences file and as the key of the single
     * timestamp stored inside it.
     */
    companion object {
        //记录缓存时间
        const val timePrefName = "SpCdn0902Time"

        //缓存 key 和 url
        const val mapPrefName = "SpCdn0902"

        //缓存 tx 自定义路线
        const val linePrefName = "SpCdn0902Line"
    }

    /**
     * Held weakly so this presenter does not keep an Activity alive; it stays null when the
     * constructor got a null context, which makes refreshData return at once.
     */
    private var contextRef: WeakReference<Context>? = null

    //调试
    private var debug: Boolean = false

    constructor(context: Context?) {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
        }
    }

    fun resetCache(line: String?) {
    }

    /**
     * Returns an empty string both for a null or empty key and for a key never stored; it reads
     * the file filled by the first download in refreshData.
     */
    fun getMapValue(key: String?): String? {
        if (StringHelper.isNullOrEmpty(key)) {
            return ""
        }
        return FanApplication.getInstance().getSharedPreferences(mapPrefName, Context.MODE_PRIVATE).getString(key, "")
    }

    /**
     * Same lookup as getMapValue, but on the line file filled by the second download.
     */
    fun getLine(key: String?): String? {
        if (StringHelper.isNullOrEmpty(key)) {
            return ""
        }
        return FanApplication.getInstance().getSharedPreferences(linePrefName, Context.MODE_PRIVATE).getString(key, "")
    }

    /**
     * 确保 cdn 缓存存在[timePrefName] 缓存过期后会在后台进行检测是否有更新  120000
     */
    fun refreshData(mapController: UserSession?, needToCheck: Boolean) {

        if (mapController == null) {
            return
        }
        val contextRefA  = contextRef
        val context = if(contextRefA==null){null}else{contextRefA.get()}

        // A missing controller or a collected context ends the call before any preference is read.
        if (context == null) {
            return
        }

        var needFetchCdnData = false
        try {
            val currentTime = System.currentTimeMillis()
            val lastCheckTime = FanApplication.getInstance().getSharedPreferences(timePrefName, Context.MODE_PRIVATE).getLong(timePrefName, 0)
            // Math.abs counts a stored time in the future the same as one in the past; e.g.
            // last=1,000,000 and now=1,090,000 give 90,000 ms, under the 120,000 ms limit, so
            // nothing is fetched. A missing entry reads as 0, so a first call fetches.
            val diffTime = Math.abs(currentTime - lastCheckTime)
            if (diffTime >= 120000) {
                needFetchCdnData = true
            }
        } catch (e: java.lang.Exception) {
            val erro = " - CDN - exce：$e"
            // Any failure while reading the time counts as expired, so the refresh still goes
            // ahead.
            needFetchCdnData = true
        }

        if (!needFetchCdnData) {
            return
        }
        // A null answer and a false answer from the session both count as offline.
        val flag = mapController.isNetworkAvailable(context)
        if (flag == null || flag == false) {
            return
        }
        // All network and disk work below runs off the caller's thread; the two downloads run one
        // after the other, and a failed first one does not stop the second.
        TaskRunner.newThread {
            var getMapsCdnUrl = ConfigUtil().mapNoCdnDomain
            // An empty or literal "null" configured domain is replaced by a built-in fallback host
            // before the paths are appended.
            if ("".equals(getMapsCdnUrl, ignoreCase = true) || "null".equals(getMapsCdnUrl, ignoreCase = true)) {
                getMapsCdnUrl = "http://conf.app.example/"
                val warm = " - CDN 本次 - getMap_Cdn () =null，使用备用host ：" + getMapsCdnUrl + " "
            }
            if ("".equals(getMapsCdnUrl, ignoreCase = true) || "null".equals(getMapsCdnUrl, ignoreCase = true)) {
                return@newThread
            }
            var needUpdate = true
            val urlPock = "playMap/infoFileList.json"
            // The path is appended directly, so the domain is expected to end with "/", as the
            // fallback does.
            val url = getMapsCdnUrl + urlPock
            val code = "utf-8"
            val body = OkGoApi.getInstance().fetchSync(url, code, false)
            if (!StringHelper.isNullOrEmpty(body)) {
                try {
                    val obj = JSONObject(body)
                    val iterator = obj.keys()
                    if (iterator != null) {
                        var failNew = false
                        val settings = FanApplication.getInstance().getSharedPreferences(mapPrefName, Context.MODE_PRIVATE)
                        val editorAll: SharedPreferences.Editor? =  settings?.edit()
                        while (true) {
                            if (!iterator.hasNext()) {
                                break
                            }
                            val key = iterator.next()
                            val value = obj.optString(key)
                            // One empty key or value aborts the whole batch: earlier puts stay
                            // uncommitted, the stored table keeps its previous contents and the
                            // time is not stamped, so the next call past the interval tries again.
                            if (StringHelper.isEmptyOrNull(key) || StringHelper.isEmptyOrNull(value)) {
                                failNew = true
                                break
                            }
                            if (editorAll != null) {
                                // Puts are only staged until the commit after the loop; keys
                                // missing from the new JSON remain in the file from earlier runs.
                                editorAll.putString(key, value)
                            }
                            if (getDebug()) {
                                val mark = " id:" + key + "，" + "， url:" + value
                            }
                        }
                        if (failNew == false) {
                            // The time is stamped with a synchronous commit before the table
                            // itself is committed.
                            FanApplication.getInstance().getSharedPreferences(timePrefName, Context.MODE_PRIVATE).edit().putLong(timePrefName, System.currentTimeMillis()).commit()
                        }else{
                            editorAll?.clear()
                        }
                        if (failNew == false) {
                            editorAll?.commit()
                        }
                        if (getDebug()) {
                        }
                    }
                } catch (e: java.lang.Exception) {

                }
            }


            // The line table follows the same rules as the map table, except that a null key
            // iterator here ends the whole thread.
            val urlPockLine = "playMap/txPoingFileList.json"
            val urlLine = getMapsCdnUrl + urlPockLine
            val codeLine = "utf-8"
            val bodyLine = OkGoApi.getInstance().fetchSync(urlLine, codeLine, false)
            if (!StringHelper.isNullOrEmpty(bodyLine)) {
                try {
                    val obj = JSONObject(bodyLine)
                    val iterator = obj.keys()
                    if (iterator == null) {
                        return@newThread
                    }
                    var failNew = false
                    val settings = FanApplication.getInstance().getSharedPreferences(linePrefName, Context.MODE_PRIVATE)
                    val editorAll: SharedPreferences.Editor? =  settings?.edit()
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val key = iterator.next()
                        val value = obj.optString(key)
                        if (StringHelper.isEmptyOrNull(key) || StringHelper.isEmptyOrNull(value)) {
                            failNew = true
                            break
                        }
                        if (editorAll != null) {
                            editorAll.putString(key, value)
                        }
                        if (getDebug()) {
                            val mark = " id:" + key + "，" + "， url:" + value
                        }
                    }
                    if (failNew == false) {
                        // Stamps the same shared time entry as the first download.
                        FanApplication.getInstance().getSharedPreferences(timePrefName, Context.MODE_PRIVATE).edit().putLong(timePrefName, System.currentTimeMillis()).commit()
                    }else{
                        editorAll?.clear()
                    }
                    if (failNew == false) {
                        editorAll?.commit()
                    }
                    if (getDebug()) {
                    }
                } catch (e: java.lang.Exception) {

                }
            }

        }
    }

    fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    fun setContextRef(contextRef: WeakReference<Context>?) {
        this.contextRef = contextRef
    }

    fun getDebug(): Boolean {
        return debug
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

}
