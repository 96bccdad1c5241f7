package unnamed

import android.content.Context

/**
 * Keeps what the share panel of a lazy map shows: the map now open and its name and text, set as
 * the map renders.
 */
class ShareHelper(context: Context?) : BaseTracker(context) {

    init {
        prefs = contextRef?.get()?.getSharedPreferences("spsharemap", Context.MODE_PRIVATE)
    }

    fun prepare(mapName: String?, description: String?) {
        prefs?.edit()?.putString("name", mapName ?: "")?.putString("desc", description ?: "")?.commit()
    }

    fun recordMap(mapId: String?) {
        prefs?.edit()?.putString("mapid", mapId ?: "")?.commit()
    }
}
