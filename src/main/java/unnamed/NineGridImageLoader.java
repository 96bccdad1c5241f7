/*
 * Hands each grid cell's url and view to ImageLoader2.loadImage, which does all the loading.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mvc.widget.ninegrid.NineGridView;

/**
 * Loads the pictures of the nine-picture grids through Glide.
 */
public class NineGridImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        ImageLoader2.loadImage(context, url, imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Returns null for every url, so the grid gets no ready bitmap from this loader.
        return null;
    }
}
