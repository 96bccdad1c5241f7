package unnamed;

import android.content.Context;

/**
 * The Glide helpers of ImageLoader2 under the name most screens use.
 */
public class ImageLoadUtils extends ImageLoader2 {

    public static void pauseRequests(Context context) {
        clearMemoryCacheOnUi(context);
    }

    public static void resumeRequests(Context context) {
        trimMemory(context);
    }
}
