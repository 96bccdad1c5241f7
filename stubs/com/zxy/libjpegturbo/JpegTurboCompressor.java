// Stand-in for Tiny's libjpeg-turbo compressor (not served; native): writes the bitmap as a JPEG file with
// Android's own encoder at the given quality.
package com.zxy.libjpegturbo;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class JpegTurboCompressor {
    public static boolean compress(Bitmap bitmap, String outFilePath, int quality) {
        if (bitmap == null || outFilePath == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(outFilePath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        } catch (IOException e) {
            return false;
        }
    }
}
