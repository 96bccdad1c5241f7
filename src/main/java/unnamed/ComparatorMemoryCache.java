/*
 * Wraps another MemoryCache so that keys the given comparator treats as equal share one slot.
 * Reads, removals, key listing and clearing all pass straight through to the delegate.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Comparator;

public class ComparatorMemoryCache implements MemoryCache {

    private final MemoryCache delegate;
    private final Comparator<String> keyComparator;

    public ComparatorMemoryCache(MemoryCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // While holding the delegate's monitor, put scans for the first stored key that compares
        // equal to the new one and removes it. A key that differs as text but matches under the
        // comparator then replaces the old entry instead of sitting beside it.
        synchronized (delegate) { // 确保线程安全
            String existingKey = null;
            for (String k : delegate.keys()) {
                if (keyComparator.compare(key, k) == 0) {
                    existingKey = k;
                    break;
                }
            }
            if (existingKey != null) {
                delegate.remove(existingKey);
            }
        }
        // The insert itself runs after the lock is released, and its result is whatever the
        // delegate returns.
        return delegate.put(key, value);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }
}
