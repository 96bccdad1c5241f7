package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The Glide helpers of ImageLoader2 under the name most screens use, with the few calls only
 * those screens make.
 */
public class ImageLoadUtils extends ImageLoader2 {

    /** With a placeholder while loading and an error image on failure. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        if (imageView == null) return;
        try {
            Glide.with(imageView.getContext()).load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pauseRequests(Context context) {
        clearMemoryCacheOnUi(context);
    }

    public static void resumeRequests(Context context) {
        trimMemory(context);
    }
}
