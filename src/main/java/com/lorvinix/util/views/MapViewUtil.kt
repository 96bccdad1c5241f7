package com.lorvinix.util.views

import android.content.Context
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper
import com.mvc.application.FanApplication

/**
 * Reports that a map was viewed ("mapview"), once per map until the next app start clears the
 * record (clearPrefs, called by the splash screen).
 */
class MapViewUtil(context: Context?) {
    private val prefs = (context ?: FanApplication.getInstance()).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun sendMapView(mapName: String?) {
        if (StringHelper.isBlank(mapName) || prefs.getBoolean(mapName, false)) return
        prefs.edit().putBoolean(mapName, true).apply()
        EventReporter.reportEvent("mapview", mapName!!, "1", (System.currentTimeMillis() / 1000).toString(), "")
    }

    fun clearPrefs() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val PREFS_NAME = "map_view_util"
    }
}
