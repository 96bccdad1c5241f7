package unnamed;

import android.content.Context;

/**
 * Glide transformation with rounded corners of the given radius.
 */
public class RoundedCornerTransform extends GlideRoundTransform {

    public RoundedCornerTransform(Context context, int radius) {
        super(context, radius);
    }
}
