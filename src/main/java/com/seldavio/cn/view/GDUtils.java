package com.seldavio.cn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The old screens' picture cache: the pictures that AsyncImageView has loaded, by URL, kept in
 * memory (an eighth of the heap) for the save and head-picture code to take them from.
 */
public final class GDUtils {

	private static ImageCache sImageCache;

	private GDUtils() {
	}

	/** The one cache of the app. */
	public static synchronized ImageCache getImageCache(Context context) {
		if (sImageCache == null) {
			sImageCache = new ImageCache();
		}
		return sImageCache;
	}

	/** Loaded pictures by URL. */
	public static class ImageCache {

		private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
				(int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String url, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};

		/** The picture loaded from url, or null. */
		public Bitmap get(String url) {
			return url == null ? null : cache.get(url);
		}

		public void put(String url, Bitmap bitmap) {
			if (url != null && bitmap != null) {
				cache.put(url, bitmap);
			}
		}

		/** Drops the picture of url, so that the next load fetches it again. */
		public void remove(String url) {
			if (url != null) {
				cache.remove(url);
			}
		}

		/** Same as remove: the picture of url leaves the cache. */
		public void removeBitmap(String url) {
			remove(url);
		}
	}
}
