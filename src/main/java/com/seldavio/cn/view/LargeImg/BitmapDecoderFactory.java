/*
 * Builds a BitmapRegionDecoder on demand; creation may fail with IOException.
 */
package com.seldavio.cn.view.LargeImg;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    BitmapRegionDecoder made() throws IOException;
}
