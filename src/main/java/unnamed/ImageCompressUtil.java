package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mvc.application.FanApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picture before upload: scaled down to the given bounds and saved as JPEG in the cache,
 * at a quality low enough for the size limit.
 */
public class ImageCompressUtil {

    private ImageCompressUtil() {
    }

    /**
     * Fits the picture into maxWidth x maxHeight and writes it at most maxKb KB. A picture already
     * under minKb KB that fits is returned as it is. Returns the path, or null when it cannot be
     * read.
     */
    public static String compress(String path, int maxWidth, int maxHeight, int minKb, int maxKb) {
        File src = new File(path);
        if (!src.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = readBounds(path);
        if (src.length() <= minKb * 1024L && bounds.outWidth <= maxWidth && bounds.outHeight <= maxHeight) {
            return path;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bounds.outWidth, maxHeight / (float) bounds.outHeight));
        return write(path, scale, 90, maxKb);
    }

    /**
     * Fits the picture into maxWidth x maxHeight with its longer side at most maxSide (a bound of 0
     * or less is no bound), and writes it at most maxKb KB.
     */
    public static String compressImage(String path, int maxHeight, int maxWidth, int maxKb, int maxSide) {
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = readBounds(path);
        float scale = 1f;
        if (maxWidth > 0 && bounds.outWidth * scale > maxWidth) {
            scale = maxWidth / (float) bounds.outWidth;
        }
        if (maxHeight > 0 && bounds.outHeight * scale > maxHeight) {
            scale = maxHeight / (float) bounds.outHeight;
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (maxSide > 0 && longSide * scale > maxSide) {
            scale = maxSide / (float) longSide;
        }
        return write(path, scale, 90, maxKb);
    }

    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static String write(String path, float scale, int quality, int maxKb) {
        BitmapFactory.Options bounds = readBounds(path);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= bounds.outWidth * scale) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        Bitmap bitmap = decoded.getWidth() == width && decoded.getHeight() == height
                ? decoded : Bitmap.createScaledBitmap(decoded, width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        while (maxKb > 0 && out.size() > maxKb * 1024 && q > 10) {
            q -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        }
        File dir = new File(FanApplication.getInstance().getCacheDir(), "compress");
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(target);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            return null;
        }
        return target.getAbsolutePath();
    }
}
