package unnamed

import android.content.Context
import com.lorvinix.util.EventReporter

/**
 * Reports which discovery (D圈) tab style the user got at start (type "0" the classic one).
 */
class DiscoveryTracker(context: Context?) : BaseTracker(context) {
    private var type: String = ""

    fun setType(type: String?) {
        this.type = type ?: ""
    }

    fun send() {
        EventReporter.reportEvent("discovery727", type, "1", System.currentTimeMillis().toString(), "else")
    }
}
