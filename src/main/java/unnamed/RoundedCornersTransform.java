/*
 * Copies a bitmap into a new one of the same size, painting it through a clamped shader inside a
 * rounded rectangle so the corners outside the curve are left transparent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the four corners of the image with the given radius in
 * pixels.
 */
public class RoundedCornersTransform implements Transformation {

    private final float radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    public RoundedCornersTransform(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Falls back to ARGB_8888 when the source reports no config.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects a transformation that returns a new bitmap to recycle its input.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the cache key, so different radii are cached apart; a radius of 8
        // gives "rounded_corners_8.0".
        return "rounded_corners_" + radius;
    }
}
