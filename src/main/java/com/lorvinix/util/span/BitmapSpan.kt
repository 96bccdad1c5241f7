package com.lorvinix.util.span

import android.content.Context
import android.graphics.Bitmap
import android.text.style.ImageSpan

/**
 * An icon placed in text from a bitmap, with ImageSpan's vertical alignment.
 */
class BitmapSpan(context: Context?, bitmap: Bitmap, verticalAlignment: Int) :
    ImageSpan(context!!, bitmap, verticalAlignment)
