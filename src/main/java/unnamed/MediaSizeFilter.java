/*
 * Rejects media in a Matisse picker by size, by dimensions and by one further limit, returning an
 * IncapableCause with a user-facing message in Chinese, or null to accept the item. filter first
 * asks the base class whether the item needs checking. It then takes either the branch marked as
 * video or the one marked as image, and rejects anything that matches neither. The six-argument
 * constructor sets the mime types that constraintTypes returns and precomputes the video megabyte
 * limit; the three-argument constructor sets only the image limits.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public class MediaSizeFilter extends Filter {
    private int minWidth;
    private int minHeight;
    private int maxImageSize;
    private int maxVideoSize;
    private long maxVideoDuration;
    private Set<MimeType> mimeTypes;
    private float maxVideoSizeMb;



    public MediaSizeFilter(int minWidth, int minHeight, int maxImageSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxImageSize = maxImageSize;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {


        // Items that the base class reports as not needing filtering, judged against
        // constraintTypes(), are accepted without any checks.
        if (!needFiltering(context, item)) {
            return null;
        }

        if (item.g()) {//视频
            float videoSizeMb = com.zhihu.matisse.internal.utils.d.i(item.b);
            // A size equal to the limit is also rejected, because the test is <=.
            if (maxVideoSizeMb <= videoSizeMb) {
                String reason = "视频不能超过" + maxVideoSizeMb + "Mb";
                return new IncapableCause(1, reason);
            } else if (maxVideoDuration <= item.c) {
                // The message shows the limit as whole seconds after subtracting one, so
                // maxVideoDuration 15001 displays 15 and 15000 displays 14.
                String second = "" + (maxVideoDuration - 1) / 1000;
                String reason = "视频不能超过" + second + "秒";
                return new IncapableCause(1, reason);
            }


            // Logging happens only for items that passed both checks.
            Logger.companion.E("isVideo= "+item.g());

            Logger.companion.E("size MB = "+ String.valueOf(videoSizeMb) + " MB");
            Logger.companion.E("max size MB = "+ String.valueOf(com.zhihu.matisse.internal.utils.d.i(maxImageSize)) + " MB");
            return null;
        }

        if (item.d()) {//图片
            Point point = com.zhihu.matisse.internal.utils.d.a(context.getContentResolver(), item.a());

            Logger.companion.E("isImage= "+item.d());
            Logger.companion.E("isGif= "+item.c());
            Logger.companion.E("size MB = "+ String.valueOf(com.zhihu.matisse.internal.utils.d.i(item.b)) + " MB");
            Logger.companion.E("max size MB = "+ String.valueOf(com.zhihu.matisse.internal.utils.d.i(maxImageSize)) + " MB");

            // The dimension check runs before the byte-size check, so an item that fails both
            // reports only the dimension message. A width or height equal to the minimum passes.
            if (point.x < minWidth || point.y < minHeight) {
                String reason = "图片宽高不可低于 " + minWidth + " * " + minHeight;
                return new IncapableCause(1, reason);
            }
            // Unlike the video check, a size equal to maxImageSize passes here.
            if (item.b > maxImageSize) {
                String reason = "单张图片大小不可大于 " + com.zhihu.matisse.internal.utils.d.i(maxImageSize) + " MB";
                return new IncapableCause(1, reason);
            }

            return null;
        }
        return new IncapableCause(1, "无法识别的文件");
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return mimeTypes;
    }


     public MediaSizeFilter(Set<MimeType> mimeTypes, int minWidth, int minHeight, int maxImageSize, int maxVideoSize, long maxVideoDuration) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxImageSize = maxImageSize;
        this.maxVideoSize = maxVideoSize;
        this.maxVideoDuration = maxVideoDuration;
        this.mimeTypes = mimeTypes;
        // Converted once here so that filter does not repeat the conversion for each item.
        maxVideoSizeMb = com.zhihu.matisse.internal.utils.d.i(maxVideoSize);
    }
}
