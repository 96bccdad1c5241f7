package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.rx.RxTasks;
import com.mvc.util.FileUtils;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Static helpers around Glide. Every call is wrapped in try/catch and only prints the stack trace,
 * so a failed load or cache call never reaches the caller.
 */
public class ImageLoader2 {

    /**
     * A null context falls back to the application instance, so this can be called with no
     * Activity at hand.
     */
    public static void clearMemoryCache(Context context) {
        if (null == context) {
            context = FanApplication.getInstance();
        }
        try {
            Glide.C(context)
                    .Q();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearDiskCache(Context context) {
        if (null == context) {
            context = FanApplication.getInstance();
        }
        try {
            Glide.d(context).b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearDiskCacheAsync(Context context) {
        RxTasks.runOnUi(() -> {
            Glide.d(FanApplication.getInstance()).c();
        });
    }

    /**
     * The lookup and the delete both run inside the task handed to RxTasks.runOnIo, not before
     * this method returns. The result of delete() is ignored, and a missing entry does nothing.
     */
    public static void deleteCachedFile(String url) {
        RxTasks.runOnIo(() -> {
            File cachedFile = getCachedFile(url);
            if (cachedFile != null && cachedFile.exists()) {
                cachedFile.delete();
            }
        });
    }

    /**
     * Returns the on-disk file for url, or null when there is no entry or any step throws. Callers
     * should still check exists() before using the file, as deleteCachedFile does.
     */
    public static File getCachedFile(String url) {
        File file = null;
        try {

            // The digest depends on both url and the current signature, so an entry written under
            // a different signature is not found.
            CacheKey signatureKey = new CacheKey(url, CacheSignatureProvider.getSignature());

            KeyDigestCache keyDigestCache = new KeyDigestCache();
            String key = keyDigestCache.getSha256Digest(signatureKey);

            // 获取实际的 Glide 缓存目录
            File cacheDir = FileUtils.getDiskCacheDir(FanApplication.getInstance(), "img_cache_glide");

            // 磁盘缓存大小 250MB
            long diskCacheSize = 250L * 1024 * 1024;

            // Only entries stored under the img_cache_glide directory can be found here. Maximum
            // size is 250L * 1024 * 1024 = 262,144,000 bytes.
            DiskCache2 diskCache2 = DiskCache2.open(cacheDir, 1, 1, diskCacheSize);

            DiskCache2.DiskCacheEditor diskCacheEditor = diskCache2.get(key);

            // On a null editor the method returns null.
            if (diskCacheEditor != null) {
                file = diskCacheEditor.getFile(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        // The view's own context is preferred; a null or Application context is replaced by the
        // current activity. The same pattern repeats in most load methods below.
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            Glide.C(ctx).x().e(url)
                    .t(DiskCacheStrategy.d)
                    .j1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            Glide.C(ctx).e(url)
                    .j1(imageView);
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
            if (isBitmap) {
                Glide.C(ctx).e(url)
                        .x0(R.color.back_gray)  //グレーの画像のプレースホルダーが最初に表示され、実際の画像が読み込まれた後に置き換えられます。
                        .f()
                        .j1(imageView);  //画像を ImageViewに読み込む
            } else {
                Glide.C(ctx).e(url)
                        .x0(R.color.back_gray)  //グレーの画像のプレースホルダーが最初に表示され、実際の画像が読み込まれた後に置き換えられます。
                        .j1(imageView);  //画像を ImageViewに読み込む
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
        // Only an Application context is replaced here. A null context passes through unchanged,
        // because instanceof is false for null; the same holds in loadImageWithPlaceholder and
        // loadResizedImage.
        if (ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();

        try {
            // TextUtils.isEmpty covers both null and "". Neither reaches the URL branch, and the
            // error image is shown in place of the placeholder.
            if (TextUtils.isEmpty(url)) {
                // 如果 URL 为空，加载错误图片
                Glide.C(ctx)
                        .h(errorResId)  // 加载错误图片
                        .K0(new com.bumptech.glide.load.resource.bitmap.k())   // 应用圆形变换
                        .t(DiskCacheStrategy.b) // 设置磁盘缓存策略
                        .j1(imageView);       // 加载到 ImageView
            } else {
                // 如果 URL 不为空，正常加载图片
                Glide.C(ctx)
                        .e(url)   // 设置图片 URL
                        .z0(Priority.HIGH)   // 设置加载优先级
                        .K0(new com.bumptech.glide.load.resource.bitmap.k())   // 应用圆形变换
                        .x0(placeholderResId)    // 设置加载中的占位图片
                        .z(errorResId)      // 设置加载失败时显示的错误图片
                        .t(DiskCacheStrategy.b) // 设置磁盘缓存策略
                        .j1(imageView);       // 加载到 ImageView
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
            Glide.C(ctx).e(url)
                    .x0(R.drawable.head_me_graycircle) //予備画像
                    .a(new RequestOptions().j())   //追加のリクエストオプションを適用する
                    .H0(true)
                    .t(DiskCacheStrategy.b)
                    .j1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageImmediately(Context context, String url, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            Glide.C(ctx).e(url)
                    .z0(Priority.IMMEDIATE)
                    .j1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
        Context ctx = imageView.getContext();
        if (ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            Glide.C(ctx) .e(url)
                    .t(DiskCacheStrategy.d)
                    .z0(Priority.NORMAL)
                    .x0(placeholderResId)
                    .j1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageResized(Context context, String url, int width, int height, int quality, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            Glide.C(ctx).e(url)
                    .w0(width, height)
                    .f()
                    .j1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cornerRadius goes straight to RoundedCornersTransformation with margin 0 and all four
     * corners rounded; loadRoundedTopImage rounds only the top corners.
     */
    public static void loadRoundedImage(Context context, String url,
                                        ImageView imageView, int cornerRadius) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            // 使用 Glide 库加载图片
            Glide.C(ctx).e(url)
                    .x0(R.drawable.image_placeholder_f0_rounded_bg)
                    .u()
                    .t(DiskCacheStrategy.e)
                    .K0(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                    .j1(imageView);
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
            Glide.C(ctx).e(url)
                    .x0(R.drawable.image_placeholder_f0_rounded_top_bg)
                    .u()
                    .K0(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP))
                    .j1(imageView);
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
            Glide.C(ctx).e(url)
                    .x0(R.drawable.image_placeholder_f0_rounded_top_bg)
                    .u()
                    .f()
                    .j1(imageView);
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
            Glide.C(ctx).e(url)
                    .x0(R.drawable.image_placeholder_f0_rounded_bg)
                    .u()
                    .t(DiskCacheStrategy.b)
                    .H0(true)
                    .K0(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                    .j1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadResizedImage(Context context, String url,
                                        ImageView imageView,
                                        int width, int height) {
        Context ctx = imageView.getContext();
        if (ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            Glide.C(ctx).e(url)
                    .t(DiskCacheStrategy.d)  // 设置磁盘缓存策略
                    .w0(width, height)         // 设置加载大小
                    .f()
                    .x0(R.color.gray_f5)                  // 设置加载过程中的占位图
                    .j1(imageView);                   // 加载到 ImageView
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        Context ctx = imageView.getContext();
        if (ctx == null || ctx instanceof Application)
            ctx = AppContextHolder.getInstance().currentActivity();
        try {
            Glide.C(ctx).h(resId) // 从资源文件中加载图片
                    .j1(imageView);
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
            Glide.C(ctx).h(resId)
                    .x0(R.drawable.image_placeholder_f0_rounded_bg)
                    .u()
                    .K0(new RoundedCornersTransformation(cornerRadius, 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .j1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same call and same null fallback as clearMemoryCache.
     */
    public static void clearMemoryCacheOnUi(Context context) {
        if (context == null) {
            context = FanApplication.getInstance();
        }
        try {
            Glide.C(context).Q();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context falls back to the application instance, as in the cache-clearing methods.
     */
    public static void trimMemory(Context context) {
        if (context == null) {
            context = FanApplication.getInstance();
        }
        try {
            Glide.C(context).S();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
