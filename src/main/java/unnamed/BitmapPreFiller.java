/*
 * Fills Glide's memory cache with bitmaps for queued specs, in short bursts posted on a Handler.
 * Each run() drains the PreFillQueue for at most 32 ms of thread CPU time. A bitmap goes into the
 * memory cache when its size fits within availableCacheBytes(); otherwise it goes into the
 * BitmapPool. The runner then reposts itself with a growing delay while specs remain and cancel()
 * has not been called.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.f;
import com.bumptech.glide.util.k;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 缓存预填充bitmap
 * Pre-fills image pools based on given {@link BitmapSpec}s.
 */
final class BitmapPreFiller implements Runnable {

    /**
     * Measured with Clock, which reads thread CPU time rather than wall-clock time, so time the
     * thread spends blocked does not count toward the window.
     */
    static final long FILL_WINDOW_MS = 32;

    @VisibleForTesting
    static final String LOG_TAG = "PreFillRunner";
    // 每次退避时间的倍数
    static final int BACKOFF_FACTOR = 4;

    // The starting delay for the first backoff, in MS.
    static final long INITIAL_BACKOFF_MS = 40;
    private static final Clock DEFAULT_CLOCK = new Clock();
    static final long ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1);

    private final BitmapPool bitmapPool;
    private final MemoryCache memoryCache;
    private final PreFillQueue specQueue;
    private final Clock clock;
    private final Handler handler;
    /**
     * Specs already handled by this runner. The set is never cleared, so only the first occurrence
     * of a spec takes the bitmapPool path; every repeat allocates a fresh Bitmap with
     * createBitmap.
     */
    private final Set<BitmapSpec> seenSpecs = new HashSet<>();

    /**
     * Delay before the next repost. nextBackoffMs advances it, and it is never reset.
     */
    private long backoffMs = INITIAL_BACKOFF_MS;
    private boolean cancelled;

    public BitmapPreFiller(
            BitmapPool bitmapPool, MemoryCache memoryCache, PreFillQueue specQueue) {
        // Default wiring posts onto the main looper and uses the shared thread-time Clock.
        this(bitmapPool, memoryCache, specQueue, DEFAULT_CLOCK, new Handler(Looper.getMainLooper()));
    }

    @VisibleForTesting
    BitmapPreFiller(
            BitmapPool bitmapPool,
            MemoryCache memoryCache,
            PreFillQueue allocationOrder,
            Clock clock,
            Handler handler) {
        this.bitmapPool = bitmapPool;
        this.memoryCache = memoryCache;
        this.specQueue = allocationOrder;
        this.clock = clock;
        this.handler = handler;
    }

    /**
     * 向内存缓存中预填充bitmap，每次填充最多持续32ms
     * 1.如果之前没有申请过该规格，则从bitmapPool中获取
     * 2.如果之前申请过，则构建新的bitmap
     * 剩余缓存足够时加入内存缓存，否则放回bitmapPool
     *
     * @return 是否还需要继续填充
     */
    @VisibleForTesting
    boolean prefillBitmaps() {
        //返回当前线程的CPU时间
        long start = clock.now();
        //判断specQueue是否为空，或者此次填充bitmap的时间是否已经超过32ms
        while (!specQueue.isEmpty() && !isFillWindowExpired(start)) {
            // Each spec is removed from the queue as it is processed, so when the window expires
            // the remaining specs stay queued for the next run.
            BitmapSpec current = specQueue.remove();

            Bitmap bitmap;
            //判断是否曾经申请过
            if (!seenSpecs.contains(current)) {
                seenSpecs.add(current);
                //如果之前没申请过，从bitmapPool中获取
                bitmap = bitmapPool.g(current.getWidth(), current.getHeight(), current.getConfig());
            } else {
                //如果之前申请过，则通过构建的方式进行获取哦
                bitmap = Bitmap.createBitmap(current.getWidth(), current.getHeight(), current.getConfig());
            }
            //获取bitmap的内存大小
            int size = k.h(bitmap);
            //获取缓存剩余可用大小
            if (availableCacheBytes() >= size) {
                //构建空key放入缓存
                Key key = new UnsupportedKey();
                //将bitmap包装后加入缓存
                memoryCache.put(key, f.d(bitmap, bitmapPool));
            } else {
                // A bitmap that doesn't fit is handed back to the pool with put rather than being
                // discarded.
                bitmapPool.put(bitmap);
            }

            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                String message = "allocated [" + current.getWidth() + "x" + current.getHeight() + "] "
                        + current.getConfig() + " size: " + size;
            }
        }

        // cancel() is checked only here, after the loop, so a batch that has already started still
        // fills its whole window.
        return !cancelled && !specQueue.isEmpty();
    }

    //计算当前缓存剩余的内存
    private long availableCacheBytes() {
        return memoryCache.c() - memoryCache.f();
    }

    @Override
    public void run() {
        // Reposts only while prefillBitmaps reports more work; once it returns false, no further
        // post is made.
        if (prefillBitmaps()) {
            handler.postDelayed(this, nextBackoffMs());
        }
    }

    public void cancel() {
        cancelled = true;
    }

    //当前时间 - start >= 32ms
    private boolean isFillWindowExpired(long now) {
        // Despite its name, the parameter is the batch's start time.
        return clock.now() - now >= FILL_WINDOW_MS;
    }

    //以4为公比递增的延迟时间，第一次为40ms，最多1s
    private long nextBackoffMs() {
        long current = backoffMs;
        // Returned delays are 40, then 160, then 640 ms, then 1000 ms on every later call, because
        // 640 × 4 = 2560 is capped at ONE_SECOND_MS.
        backoffMs = Math.min(BACKOFF_FACTOR * backoffMs, ONE_SECOND_MS);
        return current;
    }

    @VisibleForTesting
    static class Clock {
        long now() {
            return SystemClock.currentThreadTimeMillis();
        }
    }

    // 不支持计算缓存key的Key
    private static final class UnsupportedKey implements Key {
        @Override
        public void updateDigest(@NonNull MessageDigest messageDigest) {
            throw new UnsupportedOperationException();
        }
    }
}
