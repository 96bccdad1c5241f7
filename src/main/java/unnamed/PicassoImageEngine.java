/*
 * Implements an image engine interface with Picasso, loading URIs into views either as square
 * center-cropped thumbnails or as whole images scaled to fit.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.engine.ImageEngine;

public class PicassoImageEngine implements ImageEngine {

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        b(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Resizing to resize by resize and then center-cropping fills a square: given 200 and a
        // 400x300 image, it scales to about 267x200 and trims the sides. The placeholder shows
        // until the load ends.
        Picasso.with(context)
                .load(uri)
                .placeholder(placeholder)
                .resize(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void c(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // centerInside keeps the whole image within resizeX by resizeY without cropping, and HIGH
        // priority puts this request ahead of normal ones.
        Picasso.with(context)
                .load(uri)
                .resize(resizeX, resizeY)
                .priority(Picasso.Priority.HIGH)
                .centerInside()
                .into(imageView);
    }

    @Override
    public void d(Context context, int resizeX, int resizeY, SubsamplingScaleImageView imageView, Uri uri) {
    }

    @Override
    public void e(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        c(context, resizeX, resizeY, imageView, uri);
    }

    @Override
    public boolean f() {
        return false;
    }

}
