/*
 * Implements the Matisse picker's ImageEngine with Glide. Thumbnails are loaded as center-cropped
 * square bitmaps, and normal and GIF previews are fitted into the requested box at high priority.
 * Large images are fetched as a local File and handed to a SubsamplingScaleImageView. For that
 * view, the file's pixel size is read by bounds-only decoding and compared with the screen's size
 * to choose the minimum scale type and the minimum, maximum and double-tap zoom scales.
 */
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
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * loadThumbnail and loadGifThumbnail run the same request, so a change made to one is not reflected in the other.
 */
public class MatisseImageLoader implements ImageEngine {
    /**
     * Loads the uri as a still bitmap, scaled to a resize-by-resize square and center-cropped, and
     * shows placeholder until it arrives.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Because of asBitmap, an animated GIF shows only a still frame in the grid.
     */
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

    /**
     * Fetches the source as a File rather than a decoded bitmap, so the view can decode it in
     * tiles at full resolution.
     */
    @Override
    public void loadLargeImage(Context context, int resizeX, int resizeY, SubsamplingScaleImageView imageView, Uri uri) {
        com.bumptech.glide.Glide.with(context).asFile().load(uri).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                String path = resource.getAbsolutePath();
                // Every check and scale helper calls sizes, so each one reads the file header
                // again.
                if (isTallImage(context, path)) {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                    imageView.setMinScale(fitWidthScale(context, path));
                    imageView.setMaxScale(doubleWidthScale(context, path));
                    imageView.setDoubleTapZoomScale(doubleWidthScale(context, path));
                } else {
                    // Long means taller than the screen's aspect ratio but less than three times
                    // as high as wide: a 1000x2500 image on a 1080x2160 screen gets min 0.864 and
                    // max 1.08.
                    boolean isLongImage = isLongImage(context, path);
                    boolean isWideImage = isWideImage(context, path);
                    // The long check comes first, so an image for which both isLongImage and isWideImage are true
                    // gets the long-image scales.
                    if (isLongImage) {
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                        imageView.setMinScale(fitInsideScale(context, path));
                        imageView.setMaxScale(fitWidthScale(context, path));
                        imageView.setDoubleTapZoomScale(fitWidthScale(context, path));
                    } else if (isWideImage) {
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                        imageView.setMinScale(fitInsideScale(context, path));
                        imageView.setMaxScale(fitHeightScale(context, path));
                        imageView.setDoubleTapZoomScale(fitHeightScale(context, path));
                    } else {
                        // All other images get fixed scales of 1 to 5 and a double-tap zoom of 3,
                        // whatever their size.
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                        imageView.setMinScale(1f);
                        imageView.setMaxScale(5f);
                        imageView.setDoubleTapZoomScale(3f);
                    }
                }
                // BitmapFactory does not apply EXIF rotation, so sizes measures the stored,
                // unrotated bounds even though the view shows the rotated picture.
                imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                imageView.setImage(ImageSource.uri(Uri.fromFile(new File(path))));
                // After the first setImage, tall images get START again, and images that are
                // neither tall nor wide get CENTER_INSIDE again; wide images keep CUSTOM. The
                // image is then set once more from the same file.
                if (isTallImage(context, resource.getAbsolutePath())) {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                } else if (!isWideImage(context, resource.getAbsolutePath())) {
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

    // Scale helpers of the large-image preview: the picture's pixel size against the screen's.
    private static float[] sizes(Context context, String path) {
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels. The array holds image width, image height, screen width and screen height, in
        // that order.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Clamping to at least 1 turns an undecodable file, which reports -1, into 1x1, so no
        // ratio below divides by zero.
        return new float[]{Math.max(options.outWidth, 1), Math.max(options.outHeight, 1), dm.widthPixels, dm.heightPixels};
    }

    /** Very long (three times as high as wide): shown from the top at screen width. */
    private static boolean isTallImage(Context context, String path) {
        float[] s = sizes(context, path);
        return s[1] >= s[0] * 3;
    }

    /** Higher than the screen's proportions. */
    private static boolean isLongImage(Context context, String path) {
        float[] s = sizes(context, path);
        // Compares aspect ratios: on a 1080x2160 screen (ratio 2.0), a 1000x2500 image (ratio 2.5)
        // is long.
        return s[1] / s[0] > s[3] / s[2];
    }

    /** A panorama: twice as wide as high. */
    private static boolean isWideImage(Context context, String path) {
        float[] s = sizes(context, path);
        return s[0] >= s[1] * 2;
    }

    private static float fitWidthScale(Context context, String path) {
        float[] s = sizes(context, path);
        // The scale that makes the image width equal the screen width, for example 1080 / 1000 =
        // 1.08.
        return s[2] / s[0];
    }

    private static float doubleWidthScale(Context context, String path) {
        return fitWidthScale(context, path) * 2;
    }

    private static float fitHeightScale(Context context, String path) {
        float[] s = sizes(context, path);
        // The scale that makes the image height equal the screen height, for example 2160 / 1000 =
        // 2.16.
        return s[3] / s[1];
    }

    private static float fitInsideScale(Context context, String path) {
        // The smaller of the two fits keeps the whole image visible: for 3000x1000 on 1080x2160 it
        // is min(0.36, 2.16) = 0.36.
        return Math.min(fitWidthScale(context, path), fitHeightScale(context, path));
    }
}
