/*
 * A Glide transformation that runs the GPUImage sketch filter through GpuFilterTransformation. All
 * instances are equal and share one fixed hash code, and the disk cache key is a constant ID
 * string. Results cached for any instance are therefore reused for all the others.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

public class SketchFilterTransformation extends GpuFilterTransformation {

  private static final int VERSION = 1;
  /**
   * Changing VERSION changes ID and so the disk cache key, which makes previously cached results
   * unreachable.
   */
  private static final String ID =
      "jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation." + VERSION;

  public SketchFilterTransformation() {
    super(new GPUImageSketchFilter());
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID.getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SketchFilterTransformation;
  }

  @Override
  public int hashCode() {
    return -1790215191;
  }

  @Override
  public String toString() {
    return "SketchFilterTransformation()";
  }
}
