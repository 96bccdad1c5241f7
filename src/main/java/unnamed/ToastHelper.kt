/*
 * Shows short text toasts built from the homepage_stream_refresh_num layout, whose root is a
 * single TextView. Two toasts are cached: toastNum is built from the weakly held context by
 * showNumberToast, and toast is built from the application and shared by every other method, so
 * each call replaces the text and position the last one set. Later calls rewrite the text through
 * view.rootView, which resolves to that TextView because it has no parent view. Empty text returns
 * early everywhere except showOrHideToast and setToastText, which hide the shared toast's text.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.HomeUtil
import com.lorvinix.util.StringHelper
import java.lang.ref.WeakReference

/**
 * Shows short notice toasts that all use the homepage_stream_refresh_num text layout.
 */
class ToastHelper constructor() {
    /**
     * Created lazily on first use and reused afterwards; it is never reset to null.
     */
    private var toast: Toast? = null
    private var toastNum: Toast? = null
    /**
     * Read from resources once, when toastNum is first built, and reused for later numbers.
     */
    private var numFormat: String = ""

    /**
     * Held weakly so the helper does not keep a context alive; only showNumberToast reads it.
     */
    var contextRef: WeakReference<Context>? = null


    constructor(context: Context?) : this() {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    fun showNumberToast(num: String, showType: String, height: Int) {
        if (StringHelper.isEmpty(num)) {
            return
        }

        val context = contextRef?.get()
        // The context must still be reachable on the first call, since the format, the layout and
        // the toast all come from it.
        if (toastNum == null) {
            numFormat = context!!.resources!!.getString(R.string.homepage_stream_refresh_num_str)
            val inflate = LayoutInflater.from(context).inflate(R.layout.homepage_stream_refresh_num, null)
            val textView = inflate as TextView
            val text = String.format(numFormat, num)
            textView.text = text
            toastNum = Toast(context)
            toastNum!!.view = inflate
        } else {
            val text = String.format(numFormat, num)
            (toastNum!!.view!!.rootView as TextView).text = text
        }
        // Gravity is set only for "top", "bottom" or "custom"; any other showType keeps the last
        // gravity, or the default on a new toast.
        if ("top".equals(showType, ignoreCase = true)) {
            toastNum!!.setGravity(Gravity.TOP, 0, HomeUtil.dpToPx(45f))
        } else if ("bottom".equals(showType, ignoreCase = true)) {

            val paDim = PrefKeys.paDim
            // A positive PrefKeys.paDim is used as the pixel offset; zero or less falls back to
            // 50dp.
            val dim = if (paDim <= 0) HomeUtil.dpToPx(50f) else paDim
            toastNum!!.setGravity(Gravity.BOTTOM, 0, dim)
        } else if ("custom".equals(showType, ignoreCase = true)) {
            // height goes straight in as the pixel offset from the top.
            toastNum!!.setGravity(Gravity.TOP, 0, height)
        }
        toastNum!!.show()
    }



    fun showTopToast(num: String?) {
        if (StringHelper.isEmpty(num)) {
            return
        }
        if (toast == null) {
            val application = FanApplication.getInstance()
            val inflate = LayoutInflater.from(application).inflate(R.layout.homepage_stream_refresh_num, null)
            val textView = inflate as TextView
            textView.text = num
            toast = Toast(application)
            toast?.view = inflate
        } else {
            (toast!!.view!!.rootView as TextView).text = num
            (toast!!.view!!.rootView as TextView).visibility = View.VISIBLE
        }
        // Places the toast 45dp from the top, the same spot as showNumberToast's "top".
        toast?.setGravity(Gravity.TOP, 0, HomeUtil.dpToPx(45f))
        toast?.show()
    }

    fun showOrHideToast(num: String?) {
        if (StringHelper.isEmpty(num)) {
            // Empty text with no toast yet does nothing; otherwise the text is made invisible, and
            // the toast is neither cancelled nor shown again.
            if (toast == null) {
                return
            }
            val rootView = toast!!.view!!.rootView as TextView
            rootView.visibility = View.INVISIBLE
        } else {
            if (toast == null) {
                val application = FanApplication.getInstance()
                val inflate = LayoutInflater.from(application).inflate(R.layout.homepage_stream_refresh_num, null)
                val textView = inflate as TextView
                textView.text = num
                toast = Toast(application)
                toast?.view = inflate
            } else {
                val rootView = toast!!.view!!.rootView as TextView
                rootView.visibility = View.VISIBLE
                rootView.text = num
            }
            // Centred vertically with no offset, and set back to short duration on each call.
            toast?.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast?.duration = Toast.LENGTH_SHORT
            toast?.show()
        }
    }

    fun showBottomToast(num: String?) {
        if (StringHelper.isEmpty(num)) {
            return
        }
        if (toast == null) {
            val application = FanApplication.getInstance()
            val inflate = LayoutInflater.from(application).inflate(R.layout.homepage_stream_refresh_num, null)
            val textView = inflate as TextView
            textView.text = num
            toast = Toast(application)
            toast?.view = inflate
        } else {
            (toast!!.view!!.rootView as TextView).text = num
            (toast!!.view!!.rootView as TextView).visibility = View.VISIBLE
        }
        // The offset is 100dp converted to pixels.
        val dip = 100
        val y = HomeUtil.dpToPx(dip.toFloat())
        toast?.setGravity(Gravity.BOTTOM, 0, y)
        toast?.show()
    }

    fun showTruncatedToast(msg: String?) {
        if (StringHelper.isEmpty(msg)) {
            return
        }

        var numStr = msg
        val test1 = 30
        val test2 = 60
        val test3 = 90

        val length = numStr!!.length
        // Text of 30 characters or fewer is kept. Longer text is cut to 28 characters unless it
        // contains "Exception:", which allows 58 when it is over 60 and 88 when it is over 90.
        // Example: a 75-character exception message keeps 58, and a 40-character plain one keeps
        // 28.
        if (length > test1) {
            // Exception messages are allowed to be longer than plain messages
            if (numStr.contains("Exception:", ignoreCase = true)) {
                if (length > test3) {
                    numStr = numStr.substring(0, test3 - 2)
                } else if (length > test2) {
                    numStr = numStr.substring(0, test2 - 2)
                } else {
                    numStr = numStr.substring(0, 30 - 2)
                }
            } else {
                numStr = numStr.substring(0, 30 - 2)
            }
        }
        if (toast == null) {
            val application = FanApplication.getInstance()
            val inflate = LayoutInflater.from(application).inflate(R.layout.homepage_stream_refresh_num, null)
            val textView = inflate as TextView
            textView.text = numStr
            toast = Toast(application)
            toast?.view = inflate
        } else {
            val view = toast!!.view!!
            val rootView = view.rootView
            val textView = rootView as TextView
            textView.text = numStr
            textView.visibility = View.VISIBLE
        }
        toast?.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast?.show()
    }

    /** Shows msg, or hides the shown toast's text when msg is empty (as showOrHideToast). */
    fun setToastText(msg: String?) = showOrHideToast(msg)

    /** A short message in the middle of the screen (as showTruncatedToast). */
    fun show(msg: String?) = showTruncatedToast(msg)

    fun showTopShortToast(msg: String?) {
        if (StringHelper.isEmpty(msg)) {
            return
        }
        if (toast == null) {
            val application = FanApplication.getInstance()
            val inflate = LayoutInflater.from(application).inflate(R.layout.homepage_stream_refresh_num, null)
            val textView = inflate as TextView
            textView.text = msg
            toast = Toast(application)
            toast?.view = inflate
        } else {
            val view = toast!!.view!!
            val rootView = view.rootView
            val textView = rootView as TextView
            textView.text = msg
            textView.visibility = View.VISIBLE
        }
        toast?.duration = Toast.LENGTH_SHORT
        // TOP or LEFT combines both flags, so the offsets place the toast 15dp from the left and
        // 45dp from the top.
        toast?.setGravity(Gravity.TOP or Gravity.LEFT, HomeUtil.dpToPx(15f), HomeUtil.dpToPx(45f))
        toast?.show()
    }

}
