package com.nostra13.universalimageloader.utils;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Provides calculations with image sizes and scales.
 */
public final class b {

  /**
   * Lower bound for the maximum bitmap dimension.
   */
  private static final int a_6 = 2048;

  private static ImageSize a_7;

  static {
    int[] maxTextureSize = new int[1];
    // If the query leaves the array at 0, the 2048 floor below still gives a usable limit.
    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
    // The square bound takes the larger of the reported texture size and 2048. For example, a
    // reported 4096 gives 4096x4096.
    int maxBitmapDimension = Math.max(maxTextureSize[0], a_6);
    a_7 = new ImageSize(maxBitmapDimension, maxBitmapDimension);
  }

  private b() {
  }

  /**
   * Computes sample size for down-sampling image size (<var>srcSize</var>) to view size (<var>targetSize</var>).
   * Computed value is at least 1 and big enough for the scaled image to fit into the maximum texture size.
   *
   * @param srcSize    Original image size
   * @param targetSize Target (View) size
   * @param viewScaleType Scale type for placing image in ImageView
   * @param powerOf2Scale <code>true</code> - if sample size be a power of 2 (1, 2, 4, 8, ...)
   * @return Computed sample size
   */
  public static int a(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
      boolean powerOf2Scale) {
    final int srcWidth = srcSize.b();
    final int srcHeight = srcSize.a();
    final int targetWidth = targetSize.b();
    final int targetHeight = targetSize.a();

    // If the scale type is neither FIT_INSIDE nor CROP, the scale stays 1 apart from the
    // texture-limit check.
    int scale = 1;
    switch (viewScaleType) {
      case FIT_INSIDE:
        if (powerOf2Scale) {
          final int halfWidth = srcWidth / 2;
          final int halfHeight = srcHeight / 2;
          // FIT_INSIDE keeps doubling while either half-dimension is still larger than the target.
          // For example, 1000x800 into 200x200 gives 4, because 500/4=125 and 400/4=100.
          while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) { // ||
            scale *= 2;
          }
        } else {
          // Integer division, so both target dimensions must be non-zero here or an
          // ArithmeticException is thrown. For example, 1000x800 into 200x200 gives max(5,4)=5.
          scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight); // max
        }
        break;
      case CROP:
        if (powerOf2Scale) {
          final int halfWidth = srcWidth / 2;
          final int halfHeight = srcHeight / 2;
          // CROP stops as soon as one half-dimension fits. The same 1000x800 into 200x200 gives 2,
          // because 400/2=200 is no longer greater than 200.
          while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) { // &&
            scale *= 2;
          }
        } else {
          // Takes the smaller ratio so the cropped side still covers the target. For example,
          // 1000x800 into 200x200 gives min(5,4)=4.
          scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight); // min
        }
        break;
    }

    // A source smaller than the target divides to 0, and this clamp keeps the result at least 1.
    // d() depends on that to avoid dividing by zero.
    if (scale < 1) {
      scale = 1;
    }
    scale = d(srcWidth, srcHeight, scale, powerOf2Scale);

    return scale;
  }

  /**
   * Computes scale of image size (<var>srcSize</var>) to view size (<var>targetSize</var>).
   *
   * @param srcSize     Original image size
   * @param targetSize  Target (View) size
   * @param viewScaleType Scale type for placing image in ImageView
   * @param stretch     Whether source size should be less than target size or not
   * @return Computed scale
   */
  public static float b(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
      boolean stretch) {
    final int srcWidth = srcSize.b();
    final int srcHeight = srcSize.a();
    final int targetWidth = targetSize.b();
    final int targetHeight = targetSize.a();

    // Float division, so a zero target gives Infinity rather than throwing.
    final float widthScale = (float) srcWidth / targetWidth;
    final float heightScale = (float) srcHeight / targetHeight;

    int destWidth;
    int destHeight;
    // FIT_INSIDE fits to the larger ratio and CROP fits to the smaller one. For example, 1000x500
    // into 200x200 with FIT_INSIDE gives 200x100 and returns 0.2.
    if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
        || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
      destWidth = targetWidth;
      destHeight = (int) (srcHeight / widthScale);
    } else {
      destWidth = (int) (srcWidth / heightScale);
      destHeight = targetHeight;
    }

    // Without stretch, only a shrink of both sides is returned. With stretch, any change to both
    // sides is returned. Otherwise the result is 1.
    if ((!stretch && destWidth < srcWidth && destHeight < srcHeight)
        || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
      return (float) destWidth / srcWidth;
    }
    return 1;
  }

  /**
   * Computes minimal sample size for downscaling image so result image size won't exceed max acceptable OpenGL
   * texture size.
   *
   * @param imageSize image size to check
   * @return Minimal sample size that will downscale image so its size will not exceed max OpenGL texture size
   */
  public static int c(ImageSize imageSize) {
    final int srcWidth = imageSize.b();
    final int srcHeight = imageSize.a();
    final int targetWidth = a_7.b();
    final int targetHeight = a_7.a();

    // Rounded up so the result never exceeds the limit. For example, 5000x3000 against 2048 gives
    // max(3,2)=3.
    final int widthScale = (int) Math.ceil((float) srcWidth / targetWidth);
    final int heightScale = (int) Math.ceil((float) srcHeight / targetHeight);

    // always choose the largest value
    return Math.max(widthScale, heightScale);
  }

  /**
   * Raises the scale until the scaled source size fits into the maximum texture size.
   *
   * @param srcWidth   Source image width
   * @param srcHeight  Source image height
   * @param scale      Incoming scale value
   * @param powerOf2Scale Indicates if result scale is power of 2 or not
   * @return Scale value that corresponds to maximum texture size allowed
   */
  private static int d(int srcWidth, int srcHeight, int scale, boolean powerOf2Scale) {
    final int maxWidth = a_7.b();
    final int maxHeight = a_7.a();

    // Only called from a() after scale has been clamped to at least 1. When powerOf2Scale is true,
    // a scale that starts as a power of 2 stays one.
    while ((srcWidth / scale) > maxWidth || (srcHeight / scale) > maxHeight) {
      if (powerOf2Scale) {
        scale *= 2;
      } else {
        scale++;
      }
    }

    return scale;
  }

  /**
   * Defines target size for image aware. Each dimension that the image aware view doesn't define (non-positive
   * value) is taken from <b>maxImageSize</b>.
   *
   * @param imageAware   {@linkplain com.nostra13.universalimageloader.core.imageaware.ImageAware Image aware view}
   * @param maxImageSize Maximum allowable target image size
   */
  public static ImageSize e(ImageAware imageAware, ImageSize maxImageSize) {
    final int width = imageAware.getWidth();
    // A width or height of zero or less from the view falls back to the matching dimension of
    // maxImageSize.
    final int viewWidth = width <= 0 ? maxImageSize.b() : width;

    final int height = imageAware.getHeight();
    final int viewHeight = height <= 0 ? maxImageSize.a() : height;

    return new ImageSize(viewWidth, viewHeight);
  }
}
