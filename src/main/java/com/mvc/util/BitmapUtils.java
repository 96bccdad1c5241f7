/*
 * Static helpers for bitmaps and raw bytes: center-cropping and scaling a bitmap, encoding it to
 * JPEG or to size-reduced PNG bytes, and reading bytes from an HTTP URL, a stream or a byte range
 * of a local file. The methods share no state. downloadBytes hands its response stream to
 * readStream, then closes the stream and the connection itself. Several methods print failures and
 * return null instead of throwing, so callers of cropCenter, downloadBytes, readStream and
 * readFileRange must check for null.
 */
package com.mvc.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils {
    private static final String LOG_TAG = "SDK_Sample.Util";
    private static final int MAX_IMAGE_PIXELS = 640 * 480 * 9;

    /**
     * Scales the source by one uniform factor and cuts equal margins off the longer side, so the
     * result has roughly the aspect ratio dstWidth:dstHeight. Example: an 800x600 source with a
     * 300x300 target gives fy = 0.5 and xOffset = (800 - 600*300/300)/2 = 100, so the middle
     * 600x600 region is scaled to 300x300. Returns null if createBitmap throws.
     */
    public static Bitmap cropCenter(Bitmap src, int dstWidth, int dstHeight) {
        int srcWidth = (src.getWidth());
        int srcHeight = (src.getHeight());

        float xOffset = 0f;
        float yOffset = 0f;
        float fx = 0f;
        float fy = 0f;

        Matrix matrix = new Matrix();
        if (srcWidth > srcHeight) {
            // Image is wider than taller
            fy = dstHeight / (float) srcHeight;
            // The product and quotient are integer arithmetic: srcHeight * dstWidth / dstHeight is
            // the source width that matches the target aspect at full height, and half the excess
            // becomes the left margin.
            xOffset = (srcWidth - srcHeight * dstWidth / dstHeight) / 2;
            fx = fy;
        } else if (srcWidth < srcHeight) {
            // Image is taller than wider
            fx = dstWidth / (float) srcWidth;
            // This mirrors the wide case: full width is kept, and half of the surplus height
            // becomes the top margin.
            yOffset = (srcHeight - srcWidth * dstHeight / dstWidth) / 2;
            fy = fx;
        } else {
            // A square source gets no margin and is scaled by the width ratio on both axes, so the
            // output is dstWidth on each side whatever dstHeight is.
            fx = dstWidth / (float) srcWidth;
            fy = fx;
        }

        matrix.postScale(fx, fy);
        try {
            // The crop width and height subtract the margin from both sides, and the scale matrix
            // is applied to that region with filtering on.
            return Bitmap.createBitmap(src, (int) xOffset, (int) yOffset,
                    (int) (srcWidth - 2 * xOffset),
                    (int) (srcHeight - 2 * yOffset), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes at JPEG quality 100 into memory; the stream is closed only after its bytes have been
     * copied out.
     */
    public static byte[] toJpegBytes(Bitmap image) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] result = output.toByteArray();

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Encodes as PNG, then shrinks and re-encodes until the output is 30 KB or less by integer KB
     * count, or until ten rounds have run. Each round uses one new side for both width and height,
     * width * 30 / sizeInKB, so a 400-wide image that encodes to 60 KB becomes 200x200 next. Only
     * the input bitmap is recycled, and only when recycle is true.
     */
    public static byte[] toCompressedPngBytes(Bitmap image, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        int i = 0;
        Bitmap oldbit = image;
        // Integer division means the loop runs while the output is 31744 bytes or more and stops
        // below that.
        while (result.length / 1024 > 30) {
            int len = oldbit.getWidth();
            int newlen = len * 30 / (result.length / 1024);
            oldbit = Bitmap.createScaledBitmap(oldbit, newlen, newlen, true);
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = new ByteArrayOutputStream();
            oldbit.compress(Bitmap.CompressFormat.PNG, 100, output);

            result = output.toByteArray();
            // This caps the work at ten rescales even if the size target is never reached.
            if ((++i) >= 10)
                break;
        }

        result = output.toByteArray();
        if (recycle) {
            image.recycle();
        }

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same steps as toJpegBytes but at quality 95, which gives smaller output.
     */
    public static byte[] toJpegBytesLossy(Bitmap image) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 95, output);
        byte[] result = output.toByteArray();

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the full body only when the status is 200. On any other status, a malformed URL or an
     * I/O error, in stays null, and readStream returns null because the NullPointerException from
     * in.read() is caught there. The finally block runs after reading, closing the stream and
     * disconnecting.
     */
    public static byte[] downloadBytes(String uri) {
        InputStream in = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            return readStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Copies the stream byte by byte into memory until end of stream. Any exception, including one
     * from a null stream, yields null. The input stream is not closed here; the caller owns it.
     */
    public static byte[] readStream(InputStream in) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;

            while((nRead = in.read()) != -1) {
                buffer.write(nRead);
            }

            byte[] data = buffer.toByteArray();
            buffer.close();

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads len bytes starting at offset, where len -1 means the whole file length. Returns null
     * when the path is null or missing, offset is negative, len is not positive, the range runs
     * past the end, or the read fails. Example: for a 100-byte file, offset 90 with len 20 fails
     * the bounds check because 110 > 100.
     */
    public static byte[] readFileRange(String filePath, int offset, int len) {
        if (filePath == null) return null;

        File file = new File(filePath);
        if (!file.exists()) return null;

        RandomAccessFile raf = null;

        if (len == -1) len = (int)file.length();

        {
            String st1 = "readFromFile : offset = " + offset
                    + " len = " + len
                    + " offset + len = " + (offset + len);
        }

        if (offset < 0) {
            Log.e(LOG_TAG, "readFromFile invalid offset:" + offset);
            return null;
        }

        if (len <= 0) {
            Log.e(LOG_TAG, "readFromFile invalid len:" + len);
            return null;
        }

        // Both sides are int values, with the file length cast to int before the comparison.
        if ((offset + len) > (int)file.length()) {
            Log.e(LOG_TAG, "readFromFile invalid file len:" + file.length());
            return null;
        }

        byte[] b = null;
        try {
            raf = new RandomAccessFile(filePath, "r");
            b = new byte[len];
            raf.seek(offset);
            // readFully throws if fewer than len bytes remain, for example when the file shrank
            // after the check; that lands in the catch, and null is returned.
            raf.readFully(b);
        } catch (Exception e) {
            Log.e(LOG_TAG, "readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
            b = null;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }
}
