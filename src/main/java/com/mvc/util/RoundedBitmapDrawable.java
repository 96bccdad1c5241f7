/*
 * Draws a bitmap with rounded corners. It fills a rounded rectangle with a 10-pixel radius over
 * the drawable's bounds, using a paint whose shader is the bitmap. The bitmap's size is reported
 * as the drawable's intrinsic size.
 */
package com.mvc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint paint;
    private RectF bounds;

    public RoundedBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        //创建BitmapShader
        BitmapShader shader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //创建Paint
        paint = new Paint();
        //设置抗锯齿
        paint.setAntiAlias(true);
        // The shader is not scaled, so the bitmap keeps its pixel size anchored at the canvas
        // origin. CLAMP stretches the edge pixels into any part of the bounds beyond the bitmap.
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        //绘制圆角
        canvas.drawRoundRect(bounds, 10, 10, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        // Translucent because the cut corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
