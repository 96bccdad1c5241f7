package unnamed

import android.content.Context
import android.widget.Toast
import com.mvc.application.FanApplication

/**
 * Shows a short toast, through the given context or else the application.
 */
class Toaster(context: Context? = null) {
    private val context: Context? = context ?: FanApplication.getInstance()

    fun show(msg: String?) {
        val c = context ?: return
        if (msg.isNullOrEmpty()) return
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show()
    }
}
