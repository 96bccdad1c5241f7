package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * False for INVISIBLE. Only GONE counts.
 */
fun View.isGone(): Boolean {
    return this.visibility == View.GONE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * Sets the view background, not a compound drawable.
 */
fun TextView.setDrawable(resourceId: Int) {
    this.setBackgroundResource(resourceId)
}

fun ImageView.setSrc(resourceId: Int) {
    this.setImageResource(resourceId)
}

fun View.visible() {
    this.visibility = View.VISIBLE
}
