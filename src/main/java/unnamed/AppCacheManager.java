/*
 * Lazily creates one shared cache manager that owns a CacheStore and lets callers clear it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 缓存管理单例
 */

public class AppCacheManager {

    private final CacheStore storage;

    private static volatile AppCacheManager instance = null;

    /**
     * Only the first call's context builds the store; later calls return that instance and ignore
     * their argument.
     */
    public static AppCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppCacheManager.class) {
                if (instance == null) {
                    instance = new AppCacheManager(context);
                }
            }
        }
        return instance;
    }

    private AppCacheManager(@NonNull Context context) {
        storage = new CacheStore(context);
    }

    public void clear() {
        storage.clear();
    }

}
