package unnamed;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.lorvinix.util.ChannelUtils;
import com.mvc.application.FanApplication;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

/**
 * The device's memory and a few facts about it. The screens call the static helpers around large
 * image work: when the heap is fuller than the given share, the image memory caches are cleared
 * and a collection is requested.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo() {
        this(FanApplication.getInstance());
    }

    public DeviceInfo(Context context) {
        this.context = context != null ? context.getApplicationContext() : FanApplication.getInstance();
    }

    /** Share of the heap limit in use, 0..1. */
    private static float usedRatio() {
        Runtime rt = Runtime.getRuntime();
        return (rt.totalMemory() - rt.freeMemory()) / (float) rt.maxMemory();
    }

    /** True when more than ratio of the heap is in use. */
    public static boolean isMemoryUsageAbove(float ratio) {
        return usedRatio() > ratio;
    }

    /** True when more than ratio of the heap is in use (the caller then frees memory). */
    public static boolean hasEnoughMemory(float ratio) {
        return isMemoryUsageAbove(ratio);
    }

    /** Frees the image memory caches and requests a collection when more than ratio is in use. */
    public static boolean isLight(float ratio) {
        if (isMemoryUsageAbove(ratio)) {
            release();
            return false;
        }
        return true;
    }

    public static void setRatio(float ratio) {
        isLight(ratio);
    }

    public static void scaleScreenWidth(float ratio) {
        isLight(ratio);
    }

    public static void setScale(float ratio) {
        isLight(ratio);
    }

    public static void prepareMemory(float ratio) {
        isLight(ratio);
    }

    /** Before or after decoding a large bitmap. */
    public static void checkMemory() {
        isLight(0.9f);
    }

    public static void logOver(String tag) {
        LogUtil.debug("DeviceInfo", tag + memory());
    }

    /** Clears the image memory cache and requests a collection. */
    public static void release() {
        clearCache();
        System.gc();
    }

    /** Clears Glide's memory cache (on the main thread; elsewhere nothing is cleared). */
    public static void clearCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(FanApplication.getInstance()).clearMemory();
        }
    }

    /** "max=..M total=..M free=..M" of the heap. */
    public static String memory() {
        Runtime rt = Runtime.getRuntime();
        return "max=" + (rt.maxMemory() >> 20) + "M total=" + (rt.totalMemory() >> 20) + "M free=" + (rt.freeMemory() >> 20) + "M";
    }

    public static String getChannelInfo() {
        return ChannelUtils.getChannelName(FanApplication.getInstance(), "");
    }

    /** Model, system version and memory of the device, logged for support. */
    public String collect() {
        String info = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " " + memory();
        LogUtil.debug("DeviceInfo", info);
        return info;
    }

    /** A low-memory device, which gets smaller images. */
    public boolean isWonDevice() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public boolean isWonDev() {
        return isWonDevice();
    }

    /** Whether saving pictures to storage is allowed. */
    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Drops one url from the Picasso memory cache. */
    public void removeCachedUrl(String url) {
        if (url != null && !"".equals(url)) {
            Picasso.with(context).invalidate(url);
        }
    }
}
