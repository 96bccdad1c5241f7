package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.utils.d;

import java.io.File;

/**
 * loadThumbnail and loadGifThumbnail run the same request, so a change made to one is not reflected in the other.
 */
public class MatisseImageLoader implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The same resize value is passed for both arguments, so the requested size is square.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resize, int resizeY, ImageView imageView, Uri uri) {
        // Unlike the thumbnails, this chain has no call between C(context) and l(uri), and the width and
        // height are passed separately.
        com.bumptech.glide.Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadLargeImage(Context context, int resizeX, int resizeY, SubsamplingScaleImageView imageView, Uri uri) {
        // Every setting below runs in the callback once the file is ready, so context and
        // imageView must still be usable at that point.
        com.bumptech.glide.Glide.with(context).asFile().load(uri).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                String path = resource.getAbsolutePath();
                if (d.p(context, path)) {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                    imageView.setMinScale(d.e(context, path));
                    imageView.setMaxScale(d.d(context, path));
                    imageView.setDoubleTapZoomScale(d.d(context, path));
                } else {
                    boolean isLongImage = d.s(context, path);
                    boolean isWideImage = d.r(context, path);
                    // The long check comes first, so an image for which both d.s and d.r are true
                    // gets the long-image scales.
                    if (isLongImage) {
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                        imageView.setMinScale(d.m(context, path));
                        imageView.setMaxScale(d.l(context, path));
                        imageView.setDoubleTapZoomScale(d.l(context, path));
                    } else if (isWideImage) {
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                        imageView.setMinScale(d.k(context, path));
                        imageView.setMaxScale(d.j(context, path));
                        imageView.setDoubleTapZoomScale(d.j(context, path));
                    } else {
                        // Fallback when no check matches: the zoom range is 1x to 5x, and a double
                        // tap zooms to 3x.
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                        imageView.setMinScale(1f);
                        imageView.setMaxScale(5f);
                        imageView.setDoubleTapZoomScale(3f);
                    }
                }
                // Orientation is set before setImage so the image is displayed with its EXIF
                // rotation.
                imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                imageView.setImage(ImageSource.uri(Uri.fromFile(new File(path))));
                if (d.p(context, resource.getAbsolutePath())) {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                } else {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                }
                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
            }
        });

    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // This is the same request as loadImage, except for asGif().
        com.bumptech.glide.Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
