package unnamed

import android.graphics.Bitmap

/**
 * Scaling of the bitmaps a loader hands on.
 */
open class BaseBitmapLoader {

    /** The bitmap scaled by scale in both directions; a scale of 0 or less leaves it as it is. */
    fun scaleBitmap(bitmap: Bitmap?, scale: Float): Bitmap? {
        if (bitmap == null || scale <= 0f || scale == 1f) {
            return bitmap
        }
        val width = Math.max(1, Math.round(bitmap.width * scale))
        val height = Math.max(1, Math.round(bitmap.height * scale))
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
