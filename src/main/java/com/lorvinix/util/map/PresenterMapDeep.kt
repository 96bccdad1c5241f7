package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AppUtils
import com.mvc.application.FanApplication
import com.mvc.util.DetailCache
import org.json.JSONObject
import unnamed.PrefKeys
import java.lang.ref.WeakReference

/**
 * The map's deep mode (普通模式 / 深度模式). Each place the user explores on a map (first entry,
 * the panel, a node, a linked map) is one seek id. The ids of a map are kept in the user's score
 * file "map_score_<cid>_<uid>" ({"cid", "client":"android", "msg":{mapId:{score, open, panel,
 * reason, nodeIndex, ids}}}), the file DeepDataUtil uploads, and the counters in the
 * "SpMapDeep1028" prefs under the keys below. A map's score is the number of its seek ids; a city
 * with a map at 100 or more is a deep city, and its deep views are shown.
 */
class PresenterMapDeep(context: Context?) {

    private var contextRef: WeakReference<Context>? = if (context != null) WeakReference(context) else null

    private val handler = Handler(Looper.getMainLooper())

    private var deepViews: List<View?> = emptyList()
    private var cid: String? = null
    private var mapId: String? = null
    private var nodeCount: Int? = 0
    private var nodeName: String? = ""
    private var model: Base0? = null

    private val restoreTask = Runnable { restoreDeepView() }

    private fun prefs(): SharedPreferences {
        val context = contextRef?.get() ?: FanApplication.getInstance()
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private fun uid(): String {
        val context = contextRef?.get() ?: FanApplication.getInstance()
        return context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PrefKeys.USER_ID_KEY, "") ?: ""
    }

    /**
     * Records one seek id of map mapId in city cid: "<mapId>_<type>" without a node id (the first
     * entry is "<mapId>_首次进入地图"), else "<type>_<nodeId>" ("inode_<nid>", "map_<id>").
     * The views are the ones shown while the city is in deep mode.
     */
    fun addDeep(tag: String?, view1: View?, view2: View?, view3: View?, cid: String?, errCode: String?,
                mapId: String?, nodeId: String?, type: String?) {
        deepViews = listOf(view1, view2, view3)
        if (!cid.isNullOrEmpty()) this.cid = cid
        if (!mapId.isNullOrEmpty()) this.mapId = mapId
        val c = this.cid
        val m = this.mapId
        if (c.isNullOrEmpty() || m.isNullOrEmpty() || type.isNullOrEmpty()) return
        val id = if (nodeId.isNullOrEmpty()) m + "_" + type else type + "_" + nodeId
        record(c, m, id, type)
        restoreDeepView()
    }

    private fun record(cid: String, mapId: String, id: String, type: String) {
        val uid = uid()
        val cacheName = "map_score_" + cid + "_" + uid
        val cache = DetailCache()
        val json = try {
            JSONObject(cache.readFirstLine(cache.getLookFile(cacheName, "", "")) ?: "")
        } catch (e: Exception) {
            JSONObject()
        }
        val msg = json.optJSONObject("msg") ?: JSONObject()
        val entry = msg.optJSONObject(mapId) ?: JSONObject()
        val ids = entry.optString("ids").split("#").filter { it.isNotEmpty() }.toMutableList()
        if (ids.contains(id)) return
        ids.add(id)
        entry.put("ids", ids.joinToString("#"))
        entry.put("score", ids.size)
        when (type) {
            initSource -> entry.put("open", 1)
            panelType -> entry.put("panel", 1)
            defaultParams() -> entry.put("nodeIndex", ids.count { it.startsWith(defaultParams() + "_") })
            else -> entry.put("reason", entry.optInt("reason") + 1)
        }
        msg.put(mapId, entry)
        json.put("cid", cid)
        json.put("client", "android")
        json.put("msg", msg)
        saveDeepData(cid, json.toString())
    }

    /** Writes a score file of city cid for this user and its counters into the deep prefs. */
    fun saveDeepData(cid: String?, result: String?) {
        if (cid.isNullOrEmpty() || result.isNullOrEmpty()) return
        val cacheName = "map_score_" + cid + "_" + uid()
        val cache = DetailCache()
        AppUtils.getCacheCleaner().deleteRecursively(cache.getLookFile(cacheName, "", ""))
        cache.writeLookFile(result, cacheName, "", "")
        try {
            val msg = JSONObject(result).optJSONObject("msg") ?: return
            val edit = prefs().edit()
            val keys = msg.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val entry = msg.optJSONObject(key) ?: continue
                val score = entry.optInt("score")
                edit.putInt(getScoreType() + "_" + key, score)
                if (score >= DEEP_SCORE) edit.putInt(getScoreCityType() + "_" + cid, 1)
                edit.putInt(getOpenType() + "_" + key, entry.optInt("open"))
                edit.putInt(getPanelType() + "_" + key, entry.optInt("panel"))
                edit.putInt(getReasonType() + "_" + key, entry.optInt("reason"))
                val nodeIndex = entry.optInt("nodeIndex")
                edit.putInt(getNodeIndexType() + "_" + key, nodeIndex)
                if (nodeIndex > 0) edit.putInt(getCcStatusKey() + "_" + cid, 1)
            }
            edit.commit()
        } catch (e: Exception) {
        }
    }

    /** The deep model of the map (params1 = id, params2 = kind), recorded like parseMapUrl's. */
    fun sendModel(model: Base0?) {
        this.model = model
        val c = cid
        val m = mapId
        val id = model?.params1
        val kind = model?.params2
        if (c.isNullOrEmpty() || m.isNullOrEmpty() || id.isNullOrEmpty() || kind.isNullOrEmpty()) return
        record(c, m, kind + "_" + id, kind)
    }

    /** A link to another map ("…/lazymap/<id>" or "…/myLazyMap/<id>") as params1 = id, params2 = "map". */
    fun parseMapUrl(url: String?): Base0? {
        if (url == null) return null
        val index = maxOf(url.indexOf("/lazymap/"), url.indexOf("/myLazyMap/"))
        if (index < 0) return null
        val id = url.substring(url.indexOf('/', index + 1) + 1).substringBefore('?').substringBefore('/')
        if (id.isEmpty()) return null
        val model = Base0()
        model.params1 = id
        model.params2 = MAP_TYPE
        return model
    }

    fun checkDeepCity(cid: String?, cityName: String?): Boolean? {
        if (cid.isNullOrEmpty()) return false
        this.cid = cid
        return prefs().getInt(getScoreCityType() + "_" + cid, 0) == 1
    }

    fun setNodeInfo(nodeCount: Int?, nodeName: String?) {
        this.nodeCount = nodeCount
        this.nodeName = nodeName
    }

    /** Shows the deep views again while the city is a deep city. */
    fun restoreDeepView() {
        val c = cid ?: return
        if (prefs().getInt(getScoreCityType() + "_" + c, 0) != 1) return
        for (view in deepViews) view?.visibility = View.VISIBLE
    }

    /** Hides the deep views (while the map is locked for a screenshot); restoreDeepView shows them. */
    fun hideViews() {
        for (view in deepViews) view?.visibility = View.GONE
    }

    /** After the screen comes back, the deep views are restored once the layout has settled. */
    fun scheduleRotation() {
        handler.removeCallbacks(restoreTask)
        handler.postDelayed(restoreTask, 500)
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        deepViews = emptyList()
    }

    companion object {
        const val PREFS_NAME = "SpMapDeep1028"
        const val DEEP_SCORE = 100
        const val MAP_TYPE = "map"

        const val initSource = "首次进入地图"
        const val defaultSource = "default"
        const val mStrDefa = defaultSource
        const val panelType = "panel"

        @JvmStatic fun defaultParams(): String = "inode"
        @JvmStatic fun getScoreType(): String = "deep_score"
        @JvmStatic fun getScoreCityType(): String = "deep_score_city"
        @JvmStatic fun getOpenType(): String = "deep_open"
        @JvmStatic fun getPanelType(): String = "deep_panel"
        @JvmStatic fun getReasonType(): String = "deep_reason"
        @JvmStatic fun getNodeIndexType(): String = "deep_node_index"
        @JvmStatic fun getCcStatusKey(): String = "deep_cc_status"
    }
}
