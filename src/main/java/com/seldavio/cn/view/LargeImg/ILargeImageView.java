/*
 * Declares what an image view exposes: setting the image from a drawable, bitmap, resource id or
 * decoder factory (optionally with a placeholder), a scale, a BlockImageLoader load listener, the
 * image size and load state.
 */
package com.seldavio.cn.view.LargeImg;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

interface ILargeImageView {
    void setImage(Drawable drawable);
    void setImage(Bitmap bitmap);
    void setImage(int resId);
    void setImage(BitmapDecoderFactory factory);
    void setImage(BitmapDecoderFactory factory, Drawable placeholder);
    void setImageDrawable(Drawable drawable);
    void setScale(float scale);
    float getScale();
    void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener loadListener);
    BlockImageLoader.OnImageLoadListener getOnImageLoadListener();
    int getImageWidth();
    int getImageHeight();
    boolean hasLoad();
}
