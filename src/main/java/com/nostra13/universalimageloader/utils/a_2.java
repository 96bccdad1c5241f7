package com.nostra13.universalimageloader.utils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

/**
 * @see DiskCache
 */
public final class a_2 {

    private a_2() {
    }

    /** Returns file of cached image. Can return <b>null</b> if image was not cached in disk cache */
    public static File a(String imageUri, DiskCache diskCache) {
        File image = diskCache.c(imageUri);
        // A non-null result always names a file that existed at the time of the check.
        return image != null && image.exists() ? image : null;
    }

    /** Removes image file associated with incoming URI from disk cache. Returns <b>true</b> - if file was deleted,
     * else - <b>false</b>. */
    public static boolean b(String imageUri, DiskCache diskCache) {
        File image = diskCache.c(imageUri);
        // Short-circuit order means delete is only tried on an existing file. It returns false
        // when the file is missing or deletion fails.
        return image != null && image.exists() && image.delete();
    }
}
