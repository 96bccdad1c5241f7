package com.seldavio.cn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The old picture grids' thumbnail loader: decodes a picture's thumbnail (or, without one, the
 * picture itself scaled down) off the main thread, keeps it softly by path, and hands it to the
 * caller's callback on the main thread with the picture's path as params[0].
 */
public class PlLiveBitmapCache {

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/** Longest side of a picture decoded without a thumbnail, in pixels. */
	private static final int THUMB_SIZE = 256;
	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		final String key = isEmpty(thumbPath) ? sourcePath : thumbPath;
		if (isEmpty(key)) {
			return;
		}
		SoftReference<Bitmap> ref;
		synchronized (cache) {
			ref = cache.get(key);
		}
		Bitmap cached = ref == null ? null : ref.get();
		if (cached != null) {
			callback.imageLoad(iv, cached, sourcePath);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = !isEmpty(thumbPath) && new File(thumbPath).exists()
						? BitmapFactory.decodeFile(thumbPath) : decodeScaled(sourcePath);
				if (bitmap == null) {
					return;
				}
				synchronized (cache) {
					cache.put(key, new SoftReference<Bitmap>(bitmap));
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoad(iv, bitmap, sourcePath);
					}
				});
			}
		}.start();
	}

	private static Bitmap decodeScaled(String path) {
		if (isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
