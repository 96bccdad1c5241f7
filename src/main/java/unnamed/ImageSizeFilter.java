/*
 * A Matisse picker filter that rejects images below a minimum width and height or above a byte
 * limit, returning an IncapableCause with a reason, or null to accept. needFiltering, driven by
 * constraintTypes, limits the checks to the given MIME types or by default to JPEG, BMP, PNG and
 * WebP.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import com.mvc.util.Logger;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.Set;

public class ImageSizeFilter extends Filter {

    private static final String TAG = "ImageFilter";
    private int minWidth;
    private int minHeight;
    private int maxSize;
    private Set<MimeType> mimeTypes;

    public ImageSizeFilter(Set<MimeType> mimeTypes, int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
        this.mimeTypes = mimeTypes;
    }

    /**
     * Leaves mimeTypes null, which makes constraintTypes fall back to the default set.
     */
    public ImageSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return mimeTypes != null ? mimeTypes : MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.WEBP);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }

        // Reads only the bitmap bounds from the content URI. Dimensions are checked before size,
        // so an image failing both reports its dimensions.
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        Logger.debug(TAG, "filter x y = " + size.toString());
        Logger.debug(TAG, "filter size = " + PhotoMetadataUtils.getSizeInMB(maxSize) + " MB");

        if (size.x < minWidth || size.y < minHeight) {
            // The reason includes the limits, e.g. "800 * 600" for minWidth 800 and minHeight 600.
            String reason = "图片宽高不可低于 " + minWidth + " * " + minHeight;
            return new IncapableCause(1, reason);
        }
        // maxSize is in bytes, as getSizeInMB shows; a file exactly at the limit passes.
        if (item.size > maxSize) {
            String reason = "单张图片大小不可大于 " + PhotoMetadataUtils.getSizeInMB(maxSize) + " MB";
            return new IncapableCause(1, reason);
        }
        return null;
    }
}
