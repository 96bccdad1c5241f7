package com.lorvinix.util.map

import android.content.Context
import com.lorvinix.util.config.ConfigUtil
import com.mvc.application.FanApplication
import unnamed.PrefKeys2

/**
 * Remembers whether the play map was enabled at the last check ("SpMapExamine1107"). The map's
 * review state changed when it differs now, and the map lists must then be examined again.
 */
class MapErrorStore {
    fun needExamine(): Boolean {
        val prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys2.MAP_EXAMINE, Context.MODE_PRIVATE)
        val now = if (ConfigUtil().isPlayMapEnabled) 1 else 0
        val last = prefs.getInt("play_map_enabled", -1)
        prefs.edit().putInt("play_map_enabled", now).apply()
        return last != -1 && last != now
    }
}
