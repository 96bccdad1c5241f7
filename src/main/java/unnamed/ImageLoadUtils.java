package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * The Glide helpers of ImageLoader2 under the name most screens use, with the few calls only
 * those screens make.
 */
public class ImageLoadUtils extends ImageLoader2 {

    /** With a placeholder while loading and an error image on failure. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        loadImageWithFallback(context, url, imageView, placeholder, error);
    }

    public static void pauseRequests(Context context) {
        clearMemoryCacheOnUi(context);
    }

    public static void resumeRequests(Context context) {
        trimMemory(context);
    }
}
