package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

/**
 * Universal-Image-Loader memory cache holding bitmaps through weak references, so they go as soon
 * as memory is needed.
 */
public class WeakBitmapCache extends WeakMemoryCache {
}
