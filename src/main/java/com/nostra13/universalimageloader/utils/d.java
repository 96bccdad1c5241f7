/*
 * Builds memory-cache keys from an image URI and a size, and works on the cache by URI prefix. The
 * helpers list matching keys, list their bitmaps, remove matching entries, or compare keys by the
 * URI part alone.
 */
package com.nostra13.universalimageloader.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * @see MemoryCache
 */
public final class d {

    private static final String a = "_";
    private static final String b = "x";

    private d() {
    }

    /**
     * Returns key for incoming {@code imageUri} and {@code targetSize}. It's used as key for caching Bitmap in
     * {@linkplain MemoryCache memory cache}.
     *
     * @see MemoryCache
     */
    public static String d(String imageUri, ImageSize targetSize) {
        // Joins the URI, "_", the size's b() value, "x" and its a() value, e.g. "img.png" with 100
        // and 50 gives "img.png_100x50".
        return new StringBuilder(imageUri)
                .append(a)
                .append(targetSize.b())
                .append(b)
                .append(targetSize.a())
                .toString();
    }

    /**
     * @see MemoryCache
     */
    public static List<String> b(String uriPrefix, MemoryCache memoryCache) {
        List<String> keys = new ArrayList<String>();
        for (String key : memoryCache.c()) {
            // An empty prefix matches every key.
            if (key.startsWith(uriPrefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * @see MemoryCache
     */
    public static List<Bitmap> c(String uriPrefix, MemoryCache memoryCache) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (String key : memoryCache.c()) {
            if (key.startsWith(uriPrefix)) {
                bitmaps.add(memoryCache.get(key));
            }
        }
        return bitmaps;
    }

    /**
     * @see MemoryCache
     */
    public static void e(String uriPrefix, MemoryCache memoryCache) {
        // Collects the keys first and removes them afterwards, so entries are not removed while
        // c()'s key collection is being iterated.
        List<String> keysToRemove = new ArrayList<String>();
        for (String key : memoryCache.c()) {
            if (key.startsWith(uriPrefix)) {
                keysToRemove.add(key);
            }
        }
        for (String keyToRemove : keysToRemove) {
            memoryCache.a(keyToRemove);
        }
    }

    /**
     * @see MemoryCache
     */
    public static Comparator<String> a() {
        return new Comparator<String>() {
            @Override public int compare(String key1, String key2) {
                // Compares only the text before the last "_", so "a_b.png_100x50" and
                // "a_b.png_20x20" compare equal; a key without "_" makes substring throw.
                return key1.substring(0, key1.lastIndexOf(a))
                        .compareTo(key2.substring(0, key2.lastIndexOf(a)));
            }
        };
    }
}
