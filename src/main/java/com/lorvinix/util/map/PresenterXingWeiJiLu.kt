package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.lorvinix.model.MapModel
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URLEncoder

/**
 * 行为记录: records the state the user leaves the map in (city, tab, zoom, centre, score,
 * distance, poi, last card) per city, so the map screen can open at it again. configure() records
 * at once; startYanShiMode() (延时) records the state given by the next configure() after a delay,
 * so a moving camera is recorded only once it stops. onRestart() hands the recorded state back
 * through onDataLoaded.
 */
class PresenterXingWeiJiLu(context: Context?) {

    interface PresenterXingWeiJiLuInterface {
        fun onMessage(message: String?)
        fun onDataLoaded(model: MapModel)
    }

    private val contextRef: WeakReference<Context>? = if (context != null) WeakReference(context) else null
    private var listener: PresenterXingWeiJiLuInterface? = null
    private val handler = Handler(Looper.getMainLooper())

    private var delayed = false
    private var pending: JSONObject? = null
    private var city: String? = null
    private var keyword: String? = null
    private var subtitle: String? = null

    private val saveTask = Runnable { pending?.let { save(it) } }

    private fun prefs(): SharedPreferences? =
        contextRef?.get()?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun setListener(listener: PresenterXingWeiJiLuInterface?) {
        this.listener = listener
    }

    /** The next configure() is recorded after DELAY_MS instead of at once, with the screen's subtitle. */
    fun startYanShiMode(subtitle: String?) {
        delayed = true
        this.subtitle = subtitle
    }

    fun configure(cityName: String?, tab: String?, zoom: Float, lat: Double, lng: Double,
                  score: Double, distance: Double, poiTitle: String?) {
        val record = JSONObject()
        record.put("city", cityName ?: "")
        record.put("tab", tab ?: "")
        record.put("zoom", zoom.toDouble())
        record.put("lat", lat)
        record.put("lng", lng)
        record.put("score", score)
        record.put("distance", distance)
        record.put("poi", poiTitle ?: "")
        record.put("keyword", keyword ?: "")
        record.put("subtitle", subtitle ?: "")
        record.put("time", System.currentTimeMillis())
        city = cityName
        handler.removeCallbacks(saveTask)
        if (delayed) {
            delayed = false
            pending = record
            handler.postDelayed(saveTask, DELAY_MS)
        } else {
            save(record)
        }
    }

    /** The name of the card last opened, kept URL-encoded with the next record. */
    fun encodeKeyword(name: String?) {
        keyword = if (name.isNullOrEmpty()) "" else URLEncoder.encode(name, "UTF-8")
    }

    private fun save(record: JSONObject) {
        pending = null
        prefs()?.edit()?.putString(KEY_PREFIX + record.optString("city"), record.toString())
            ?.putString(KEY_LAST_CITY, record.optString("city"))?.apply()
    }

    /** Gives the recorded state of the last city back to the screen. */
    fun onRestart() {
        val prefs = prefs() ?: return
        val lastCity = city ?: prefs.getString(KEY_LAST_CITY, null) ?: return
        val json = prefs.getString(KEY_PREFIX + lastCity, null) ?: return
        try {
            val record = JSONObject(json)
            val model = MapModel()
            model.name = record.optString("poi")
            model.zoom = record.optDouble("zoom").toFloat()
            model.lat = record.optDouble("lat")
            model.lon = record.optDouble("lng")
            model.distance = record.optDouble("distance").toString()
            listener?.onDataLoaded(model)
        } catch (e: Exception) {
        }
    }

    /** A pending delayed record is written now, before the screen may be killed. */
    fun onPause() {
        handler.removeCallbacks(saveTask)
        pending?.let { save(it) }
    }

    fun onDestroy() {
        onPause()
        handler.removeCallbacksAndMessages(null)
        listener = null
    }

    companion object {
        const val PREFS_NAME = "map_behaviour_record"
        const val KEY_PREFIX = "state_"
        const val KEY_LAST_CITY = "last_city"
        const val DELAY_MS = 1500L
    }
}
