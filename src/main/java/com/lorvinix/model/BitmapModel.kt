/*
 * Serializable holder that pairs two URL strings with a decoded image.
 */
package com.lorvinix.model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.io.Serializable

class BitmapModel : Serializable {

    var url: String? = ""
    var url0: String? = ""
    /**
     * Java serialization skips transient fields, so after a round trip bm and dr come back null.
     */
    @Transient
    var bm: Bitmap? = null
    @Transient
    var dr: Drawable? = null

}
