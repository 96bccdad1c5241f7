/*
 * Crops a bitmap to its centred square and paints that square as a circle onto a new bitmap, as a
 * Picasso transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the image to the largest centred circle (avatars).
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // For a 300x200 image, size is 200, x is 50 and y is 0, so the middle 200x200 part is
        // kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return source itself when the crop covers the whole image; recycling it
        // then would destroy the bitmap still in use.
        if (squared != source) {
            source.recycle();
        }
        // Falls back to ARGB_8888 when the bitmap reports no config, which keeps the corners
        // outside the circle transparent.
        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // squared is source itself when no crop happened; it is recycled because a new bitmap is
        // returned.
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
