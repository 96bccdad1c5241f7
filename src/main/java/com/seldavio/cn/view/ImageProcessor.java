/*
 * Declares a single operation that turns one Bitmap into another.
 */
package com.seldavio.cn.view;

import android.graphics.Bitmap;

public interface ImageProcessor {
    Bitmap processImage(Bitmap oldBitmap);
}
