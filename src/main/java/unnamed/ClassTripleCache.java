/*
 * Maps a triple of classes to a list of classes, with every map access synchronized on the map.
 * One lookup key object is recycled between calls so a lookup need not allocate a key.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 列表缓存
 *
 */
public class ClassTripleCache {
    private final AtomicReference<com.bumptech.glide.util.MultiClassKey> reusableKey = new AtomicReference<>();
    private final ArrayMap<com.bumptech.glide.util.MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public void clear(){
        synchronized (cache) {
            cache.clear();
        }
    }

    @Nullable
    public List<Class<?>> lookup(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass,
                                 @NonNull Class<?> transcodeClass) {
        // getAndSet(null) gives the spare key to one caller only; a concurrent lookup sees null
        // and builds its own key, so no two threads mutate the same key.
        com.bumptech.glide.util.MultiClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new com.bumptech.glide.util.MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }

        final List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        reusableKey.set(key);
        return result;
    }

    public void store(
            @NonNull Class<?> dataClass,
            @NonNull Class<?> resourceClass,
            @NonNull Class<?> transcodeClass,
            @NonNull List<Class<?>> classes) {
        synchronized (cache) {
            // A fresh key is stored because the recycled key is mutated by later lookups and would
            // corrupt this entry.
            cache.put(new com.bumptech.glide.util.MultiClassKey(dataClass, resourceClass, transcodeClass), classes);
        }
    }
}
