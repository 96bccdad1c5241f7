/*
 * A Glide bitmap transformation that runs a GPUImage filter over the source bitmap. Both the disk
 * cache key and equals/hashCode depend on the filter, so two instances with equal filters share
 * cache entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.wasabeef.glide.transformations.BitmapTransformation;

public class GpuFilterTransformation extends BitmapTransformation {

	private static final int VERSION2 = 1;
	private static final String ID2 =
			"jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation." + VERSION2;
	private static final byte[] ID_BYTES = ID2.getBytes(Key.CHARSET);

	private final GPUImageFilter filter;

	public GpuFilterTransformation(GPUImageFilter filter) {
		this.filter = filter;
	}

	@Override protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
			@NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// A new GPUImage wraps each source bitmap, and the same filter instance is set on every
		// one.
		GPUImage gpuImage = new GPUImage(context);
		gpuImage.setImage(toTransform);
		gpuImage.setFilter(filter);
		return gpuImage.getBitmapWithFilterApplied();
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
		// The filter's toString feeds the key, so differently configured filters must print
		// differently or they would share a cached result.
		messageDigest.update(String.valueOf(filter).getBytes(Key.CHARSET));
	}

	@SuppressWarnings("unchecked")
	public <T> T getFilter() {
		return (T) filter;
	}

	@Override public boolean equals(Object o) {
		return o instanceof GpuFilterTransformation
				&& java.util.Objects.equals(filter, ((GpuFilterTransformation) o).filter);
	}

	@Override public int hashCode() {
		return 1751294359 + 31 * java.util.Objects.hashCode(filter);
	}

	@Override public String toString() {
		return getClass().getSimpleName();
	}
}
