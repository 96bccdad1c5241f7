/*
 * Static helpers that load images into ImageViews through Glide and manage Glide's caches. Most
 * loaders take the Glide context from the target view and swap in the current activity from
 * AppContextHolder when that context is null or an Application. This ties each request to an
 * activity's lifecycle. The loaders differ only in their Glide options: placeholder, error image,
 * transformation, size, priority and cache strategy. Most Glide calls sit in a try that only
 * prints the exception, so callers never see a failure. getCachedFile and deleteCachedFile reach
 * the on-disk cache directly by rebuilding its key.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.signature.EmptySignature;
import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.rx.RxTasks;
import com.mvc.util.FileUtils;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader2 {

    public static void clearMemoryCache(Context context) {
        // A null context falls back to the application instance. Glide's clearMemory has to run on
        // the main thread.
        if (null == context) {
            context = FanApplication.getInstance();
        }
        try {
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearDiskCache(Context context) {
        // Glide's clearDiskCache has to run off the main thread and blocks while files are
        // deleted. Any exception it throws is only printed.
        if (null == context) {
            context = FanApplication.getInstance();
        }
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearDiskCacheAsync(Context context) {
        // Posts to the UI thread through RxTasks and clears the application's Glide memory cache,
        // which is the thread clearMemory requires. Disk files are left in place.
        RxTasks.runOnUi(() -> {
            Glide.get(FanApplication.getInstance()).clearMemory();
        });
    }

    public static void deleteCachedFile(String url) {
        // Lookup and deletion run on the IO scheduler, keeping disk work off the caller's thread.
        // Nothing is reported back.
        RxTasks.runOnIo(() -> {
            File cachedFile = getCachedFile(url);
            if (cachedFile != null && cachedFile.exists()) {
                cachedFile.delete();
            }
        });
    }

    public static File getCachedFile(String url) {
        // Stays null when the url has no entry or when any step below throws.
        File file = null;
        try {

            // Builds the key from the url and Glide's EmptySignature. SafeKeyGenerator then turns
            // it into the digest string that DiskLruCache uses as an entry name.
            CacheKey signatureKey = new CacheKey(url, EmptySignature.obtain());

            SafeKeyGenerator keyDigestCache = new SafeKeyGenerator();
            String key = keyDigestCache.getSafeKey(signatureKey);

            // 获取实际的 Glide 缓存目录
            File cacheDir = FileUtils.getDiskCacheDir(FanApplication.getInstance(), "img_cache_glide");

            // 磁盘缓存大小 250MB
            long diskCacheSize = 250L * 1024 * 1024;

            // Opens a cache on the img_cache_glide directory with app version 1, one value per
            // entry and a limit of 250 × 1024 × 1024 = 262,144,000 bytes. If the directory's
            // journal records a different app version or value count, DiskLruCache deletes it and
            // starts empty.
            DiskLruCache diskCache2 = DiskLruCache.open(cacheDir, 1, 1, diskCacheSize);

            try {
                // get returns a value only for a complete entry. Index 0 is the single value slot
                // declared when the cache was opened.
                DiskLruCache.Value diskCacheEditor = diskCache2.get(key);

                if (diskCacheEditor != null) {
                    file = diskCacheEditor.getFile(0);
                }
            } finally {
                // Closing in finally releases the journal even when get throws. The File already
                // taken out is just a path and stays usable after close.
                diskCache2.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        // The view's own context is preferred, and an Application or null context is replaced by
        // the current activity.
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // asGif decodes an animated GIF, and RESOURCE caches only the decoded result on disk,
            // not the source data.
            Glide.with(ctx).asGif().load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            Glide.with(ctx).load(url)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url是网络图片地址
     * imageView是显示的控件
     */
    public static void loadImageAsBitmap(Context context, String url, ImageView imageView, boolean isBitmap) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // isBitmap only decides whether the image is center-cropped.
            if (isBitmap) {
                Glide.with(ctx).load(url)
                        .placeholder(R.color.back_gray)  //グレーの画像のプレースホルダーが最初に表示され、実際の画像が読み込まれた後に置き換えられます。
                        .centerCrop()
                        .into(imageView);  //画像を ImageViewに読み込む
            } else {
                Glide.with(ctx).load(url)
                        .placeholder(R.color.back_gray)  //グレーの画像のプレースホルダーが最初に表示され、実際の画像が読み込まれた後に置き換えられます。
                        .into(imageView);  //画像を ImageViewに読み込む
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        Context ctx = imageView.getContext();
        // Only an Application context is replaced here. A null view context goes to Glide as is,
        // and the exception that follows is caught below.
        if (ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();

        try {
            // TextUtils.isEmpty treats both null and "" as empty, so either case shows the error
            // drawable cropped to a circle.
            if (TextUtils.isEmpty(url)) {
                // 如果 URL 为空，加载错误图片
                Glide.with(ctx)
                        .load(errorResId)  // 加载错误图片
                        .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())   // 应用圆形变换
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 设置磁盘缓存策略
                        .into(imageView);       // 加载到 ImageView
            } else {
                // 如果 URL 不为空，正常加载图片
                Glide.with(ctx)
                        .load(url)   // 设置图片 URL
                        .priority(Priority.HIGH)   // 设置加载优先级
                        .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())   // 应用圆形变换
                        .placeholder(placeholderResId)    // 设置加载中的占位图片
                        .error(errorResId)      // 设置加载失败时显示的错误图片
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 设置磁盘缓存策略
                        .into(imageView);       // 加载到 ImageView
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 头像頭像の読み込み
     */
    public static void loadCircleHead(Context context, String url, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // Both memory and disk caching are turned off, so every call loads the avatar from its
            // url again while the gray circle shows.
            Glide.with(ctx).load(url)
                    .placeholder(R.drawable.head_me_graycircle) //予備画像
                    .apply(new RequestOptions().circleCrop())   //追加のリクエストオプションを適用する
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageImmediately(Context context, String url, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // IMMEDIATE is Glide's highest priority, so this request is queued ahead of the
            // others.
            Glide.with(ctx).load(url)
                    .priority(Priority.IMMEDIATE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
        Context ctx = imageView.getContext();
        // Only an Application context is replaced; a null view context is passed on unchanged.
        if (ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // RESOURCE keeps the decoded image on disk, and the request runs at normal priority.
            Glide.with(ctx) .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.NORMAL)
                    .placeholder(placeholderResId)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageResized(Context context, String url, int width, int height, int quality, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // override decodes at width × height pixels and centerCrop fills that box. For
            // example, 200 × 100 scales a square image to 200 × 200 and trims 50 pixels from the
            // top and bottom.
            Glide.with(ctx).load(url)
                    .override(width, height)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedImage(Context context, String url,
                                        ImageView imageView, int cornerRadius) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // 使用 Glide 库加载图片
            Glide.with(ctx).load(url)
                    .placeholder(R.drawable.image_placeholder_f0_rounded_bg)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedTopImage(Context context, String url,
                                           ImageView imageView, int cornerRadius) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // 使用 Glide 库加载图片
            Glide.with(ctx).load(url)
                    .placeholder(R.drawable.image_placeholder_f0_rounded_top_bg)
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadBitmapImage(Context context, String url,
                                           ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // 使用 Glide 库加载图片
            Glide.with(ctx).load(url)
                    .placeholder(R.drawable.image_placeholder_f0_rounded_top_bg)
                    .dontAnimate()
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedImageCached(Context context, String url,
                                              ImageView imageView, int cornerRadius) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // 使用 Glide 库加载图片
            Glide.with(ctx).load(url)
                    .placeholder(R.drawable.image_placeholder_f0_rounded_bg)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transform(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadResizedImage(Context context, String url,
                                        ImageView imageView,
                                        int width, int height) {
        Context ctx = imageView.getContext();
        // Only an Application context is replaced; a null view context is passed on unchanged.
        if (ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // RESOURCE caches the resized, center-cropped result, so a later load at the same size
            // can skip decoding.
            Glide.with(ctx).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)  // 设置磁盘缓存策略
                    .override(width, height)         // 设置加载大小
                    .centerCrop()
                    .placeholder(R.color.gray_f5)                  // 设置加载过程中的占位图
                    .into(imageView);                   // 加载到 ImageView
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // Loads a drawable resource id instead of a url, with no placeholder or
            // transformation.
            Glide.with(ctx).load(resId) // 从资源文件中加载图片
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedResourceImage(Context context, int resId,
                                                ImageView imageView,
                                                int cornerRadius) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // The same all-corners rounding as loadRoundedImage, applied to a drawable resource
            // id.
            Glide.with(ctx).load(resId)
                    .placeholder(R.drawable.image_placeholder_f0_rounded_bg)
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(cornerRadius, 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same null fallback as clearMemoryCache; pauses the requests while a list scrolls.
     */
    public static void clearMemoryCacheOnUi(Context context) {
        if (context == null) {
            context = FanApplication.getInstance();
        }
        try {
            // Glide.with(context) returns the RequestManager for that context, and pausing affects
            // only requests started through it. An Application context gives the app-wide manager,
            // not an activity's.
            Glide.with(context).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trimMemory(Context context) {
        if (context == null) {
            context = FanApplication.getInstance();
        }
        try {
            // Resumes the requests held by the RequestManager for this context, undoing a pause
            // made through clearMemoryCacheOnUi on the same context.
            Glide.with(context).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderResId) {
        // Delegates to loadImageWithPlaceholder, which uses RESOURCE disk caching at normal
        // priority.
        loadImageWithPlaceholder(context, url, imageView, placeholderResId);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        // Delegates to loadImageWithFallback, which shows the placeholder while loading and the
        // error image on failure.
        loadImageWithFallback(context, url, imageView, placeholderResId, errorResId);
    }

    /** With a placeholder while loading and an error image on failure. */
    public static void loadImageWithFallback(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        // A null view returns at once. The view's own context is used without the activity
        // fallback the other loaders apply.
        if (imageView == null) return;
        try {
            Glide.with(imageView.getContext()).load(url)
                    .apply(new RequestOptions().placeholder(placeholderResId).error(errorResId)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        // Both this and the int overload of loadImage route to loadResourceImage.
        loadResourceImage(context, resId, imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        loadResourceImage(context, resId, imageView);
    }
}
