/*
 * Wraps an InputStream as a BitmapDecoderFactory; the stream is held until made() builds a
 * BitmapRegionDecoder from it.
 */
package com.seldavio.cn.view.LargeImg;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory {
    private InputStream inputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public BitmapRegionDecoder made() throws IOException {
        // Decoding failures surface as IOException from made().
        return BitmapRegionDecoder.newInstance(inputStream, false);
    }
}
