/*
 * A Universal Image Loader memory cache, limited by total bitmap bytes, that evicts the least
 * recently used entry first. The LimitedMemoryCache base class counts sizes through getSize and
 * calls removeNext to free room. This class mirrors the entries in an access-ordered map whose
 * first entry is the one touched longest ago, and hands the base class weak references.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedBitmapMemoryCache extends LimitedMemoryCache {

    private static final int INITIAL_CAPACITY = 10;
    private static final float LOAD_FACTOR = 1.1f;

    /**
     * The true flag orders iteration by access, moving a key to the end on each get or put;
     * synchronizedMap covers single calls, while iteration takes the lock in removeNext.
     */
    private final Map<String, Bitmap> map = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(INITIAL_CAPACITY, LOAD_FACTOR, true));

    public LinkedBitmapMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // The bitmap is mirrored here only when the base class accepted it.
        if (super.put(key, value)) {
            map.put(key, value);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Bitmap remove(String key) {
        map.remove(key);
        return super.remove(key);
    }

    @Override
    public Bitmap get(String key) {
        // The result is discarded; the call moves the key to the most recent end of the access
        // order.
        map.get(key);
        return super.get(key);
    }

    @Override
    public void clear() {
        map.clear();
        super.clear();
    }

    @Override
    protected int getSize(Bitmap value) {
        // Bytes are row stride times height, e.g. 100 rows of 400 bytes count 40000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected Bitmap removeNext() {
        // Returns null when the map is empty.
        Bitmap next = null;

        synchronized (map) {
            Iterator<Map.Entry<String, Bitmap>> it = map.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<String, Bitmap> entry = it.next();
                next = entry.getValue();
                it.remove();
            }
        }

        return next;
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<Bitmap>(value);
    }

}
