package com.lorvinix.util.vector

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.ImageView

/**
 * Puts a vector drawable resource into an ImageView (the card arrows of the map).
 */
class VectorImageDrawer(private val context: Context, private val resId: Int, private val imageView: ImageView?) {
    /** `edgeColor` names the path the caller colours; the drawable is shown with its own colours. */
    fun draw(edgeColor: String? = null) {
        imageView?.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }
}
