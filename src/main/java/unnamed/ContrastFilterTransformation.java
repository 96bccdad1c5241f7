/*
 * Glide image transformation that applies a GPUImage contrast filter with a contrast fixed at
 * construction. The same value also feeds the disk cache key, equality and hash, so
 * transformations with equal contrast share cached results.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * An image transformation that wraps a {@link GPUImageContrastFilter}.
 */
public class ContrastFilterTransformation extends GpuFilterTransformation {

    private static final int VERSION = 1;
    /**
     * The cache key digests this ID followed by the contrast, so bumping VERSION changes every key
     * and earlier cached results no longer match.
     */
    private static final String ID =
            "jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation." + VERSION;

    private final float contrast;

    /**
     * Instantiates a new {@link ContrastFilterTransformation} with the default contrast 1f.
     */
    public ContrastFilterTransformation() {
        this(1f);
    }

    /**
     * Instantiates a new {@link ContrastFilterTransformation} with the provided contrast.
     */
    public ContrastFilterTransformation(float contrast) {
        super(new GPUImageContrastFilter());
        this.contrast = contrast;
        ((GPUImageContrastFilter) getFilter()).setContrast(this.contrast);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + contrast).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContrastFilterTransformation
                && ((ContrastFilterTransformation) o).contrast == contrast;
    }

    @Override
    public int hashCode() {
        // Contrast is scaled by ten and truncated, so 1.5f adds 15. Close values such as 1.51f and
        // 1.55f both give 15 and collide, which is allowed because equals still tells them apart.
        return -306633601 + (int) (contrast * 10);
    }

    @Override
    public String toString() {
        return "ContrastFilterTransformation(contrast=" + contrast + ")";
    }
}
