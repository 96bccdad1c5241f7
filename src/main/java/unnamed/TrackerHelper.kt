package unnamed

import android.content.Context
import com.lorvinix.util.EventReporter

/**
 * Reports the opening of a lazy map: the first time and the count of openings per map.
 */
class TrackerHelper(context: Context?) : BaseTracker(context) {
    private var mapId: String? = null

    init {
        prefs = contextRef?.get()?.getSharedPreferences("spmapopencount", Context.MODE_PRIVATE)
    }

    fun setMapId(mapId: String?) {
        this.mapId = mapId
    }

    fun report() {
        val id = mapId ?: return
        val number = (prefs?.getInt(id, 0) ?: 0) + 1
        prefs?.edit()?.putInt(id, number)?.commit()
        EventReporter.reportEvent("mapopen", id, number.toString(), System.currentTimeMillis().toString(), "else")
    }
}
