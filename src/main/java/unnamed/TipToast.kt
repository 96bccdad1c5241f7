package unnamed

import android.view.Gravity
import android.widget.Toast
import com.mvc.application.FanApplication

/**
 * A short tip in the middle of the screen.
 */
class TipToast {
    fun show(msg: String?) {
        if (msg.isNullOrEmpty()) return
        val toast = Toast.makeText(FanApplication.getInstance(), msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
