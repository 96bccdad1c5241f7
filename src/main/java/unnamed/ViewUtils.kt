/*
 * Visibility and resource helpers as View extensions, with some also exposed as static methods for
 * Java.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * isGone and isVisible are both false for INVISIBLE.
 */
fun View.isGone(): Boolean {
    return this.visibility == View.GONE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun TextView.setDrawable(resourceId: Int) {
    // Sets the background resource, not a compound drawable.
    this.setBackgroundResource(resourceId)
}

fun ImageView.setSrc(resourceId: Int) {
    this.setImageResource(resourceId)
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/** The same helpers in the static form the Java callers (and TagView5) use. */
object ViewUtils {
    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun visible(view: View) = view.visible()

    @JvmStatic
    fun setDrawable(view: TextView, resourceId: Int) = view.setDrawable(resourceId)

    /**
     * Identical to setDrawable.
     */
    @JvmStatic
    fun setBackgroundRes(view: TextView, resourceId: Int) = view.setDrawable(resourceId)
}
