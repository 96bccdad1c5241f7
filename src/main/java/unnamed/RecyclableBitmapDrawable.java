package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 带引用计数的 BitmapDrawable：使用计数和目标计数都不大于零、且已被标记时回收位图。
 */
public class RecyclableBitmapDrawable extends BitmapDrawable {

    private int useCount = 0;
    private int targetCount = 0;
    private boolean markedForRecycle;
    static final boolean DEBUG = false;
    static final String IMAGE_NAME = "cube_image";

    public RecyclableBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * All three conditions must hold; counts pushed below zero also count as unused. The
     * live-bitmap check stops a second recycle.
     */
    private synchronized void recycleIfUnused() {
        if (useCount <=(0) && targetCount <= 0 && markedForRecycle) {
            if (hasLiveBitmap()) {
                getBitmap().recycle();
            }
        }
    }

    /**
     * Returns true if the drawable still has a valid, non-recycled bitmap.
     */
    private synchronized boolean hasLiveBitmap() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Increments or decrements the use count, then recycles the bitmap if it is no longer needed.
     */
    public void setInUse(boolean inUse) {
        synchronized (this) {
            if (inUse) {
                useCount++;
            } else {
                useCount--;
            }
        }
        recycleIfUnused();
    }

    /**
     * Increments or decrements the target count; an increment also marks the drawable for recycling.
     */
    public void setTargeted(boolean targeted) {
        synchronized (this) {
            if (targeted) {
                targetCount++;
                // The mark is never cleared, and a drawable that was never targeted is never
                // recycled, whatever its use count.
                markedForRecycle = true;
            } else {
                targetCount--;
            }
        }
        recycleIfUnused();
    }
}
