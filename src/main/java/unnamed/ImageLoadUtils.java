package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mvc.application.FanApplication;

import java.io.File;

/**
 * Image loading through Glide: plain, circle-cropped, rounded and gif images, and Glide's memory
 * and disk caches.
 */
public class ImageLoadUtils {

    private ImageLoadUtils() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        if (imageView == null) return;
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        if (imageView == null) return;
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(error))
                .into(imageView);
    }

    /** Centre-cropped, with all four corners rounded by radius pixels. */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        if (imageView == null) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))))
                .into(imageView);
    }

    public static void loadRoundedResourceImage(Context context, int resId, ImageView imageView, int radius) {
        if (imageView == null) return;
        Glide.with(context).load(resId)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))))
                .into(imageView);
    }

    /** Centre-cropped, with only the two top corners rounded. */
    public static void loadRoundedTopImage(Context context, String url, ImageView imageView, int radius) {
        if (imageView == null) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new GranularRoundedCorners(radius, radius, 0, 0)))
                .into(imageView);
    }

    public static void loadBitmapImage(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).asBitmap().load(url).into(imageView);
    }

    /** As a still bitmap (a gif shows its first frame); centreCrop crops it to the view. */
    public static void loadImageAsBitmap(Context context, String url, ImageView imageView, boolean centerCrop) {
        if (imageView == null) return;
        RequestOptions options = centerCrop ? new RequestOptions().centerCrop() : new RequestOptions();
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }

    /** Loaded at width x height pixels, with the placeholder shown until then. */
    public static void loadImageResized(Context context, String url, int width, int height, int placeholder, ImageView imageView) {
        if (imageView == null) return;
        RequestOptions options = new RequestOptions().placeholder(placeholder).centerCrop();
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadGif(Context context, String path, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).asGif().load(path).into(imageView);
    }

    /**
     * The file Glide holds on disk for this url, or null when it has none. Runs the lookup at once,
     * so it is meant for worker threads; on the main thread it returns null.
     */
    public static File getCachedFile(String url) {
        if (url == null || "".equals(url) || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            return Glide.with(FanApplication.getInstance()).asFile().load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteCachedFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = getCachedFile(url);
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }).start();
    }

    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void trimMemory(Context context) {
        Glide.get(context).trimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
    }

    /** Clears Glide's memory cache; must run on the main thread. */
    public static void clearMemoryCacheOnUi(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /** Clears Glide's disk cache; must run off the main thread. */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    public static void clearDiskCacheAsync(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
