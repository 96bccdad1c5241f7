package unnamed

import android.content.Context
import com.lorvinix.util.EventReporter

/**
 * Reports the position a live list was scrolled to, with the list kind and the room (city) id.
 */
class ListPositionRecorder(context: Context?) : BaseTracker(context) {

    fun record(position: String?, kind: String?, roomId: Int) {
        EventReporter.reportEvent("livelistpos", kind ?: "", position ?: "", System.currentTimeMillis().toString(), "room_$roomId")
    }
}
