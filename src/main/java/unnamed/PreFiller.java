package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.Util;

import java.util.HashMap;
import java.util.Map;

public final class PreFiller {

  private final MemoryCache memoryCache;
  private final BitmapPool bitmapPool;
  private final DecodeFormat decodeFormat;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private BitmapPreFiller currentRunner;

  private static int getSize(BitmapSpec bitmapSpec) {
    return Util.getBitmapByteSize(bitmapSpec.getWidth(), bitmapSpec.getHeight(),
            bitmapSpec.getConfig());
  }

  /**
   * @param memoryCache Main cache.
   * @param bitmapPool  Pool for unused bitmaps.
   * @param decodeFormat The default format returned by Glide when no format is specified or the
   *                     format cannot be determined. Used to determine the most general config
   *                     of {@link Bitmap.Config#ARGB_8888} or {@link Bitmap.Config#RGB_565} to
   *                     allocate.
   */
  public PreFiller(MemoryCache memoryCache, BitmapPool bitmapPool,
      DecodeFormat decodeFormat) {
    this.memoryCache = memoryCache;
    this.bitmapPool = bitmapPool;
    this.decodeFormat = decodeFormat;
  }

  /**
   * The algoritm is:
   * 1) Calulate the sum of all memory available
   * 2) Devide by sum total of weights for normalization
   * 3) Multiply normal factor with weights
   * 4) Divide total memory for each item with the size in bytes
   *
   * @param numAllocationsByAttribute The bitmap fields to allocate.
   * @return The resolved {@link PreFillQueue} that can be used to pre-fill memory.
   */
  @VisibleForTesting PreFillQueue allocate(BitmapSpec... numAllocationsByAttribute) {
    // The byte budget combines these three values. Every spec's share is carved from this one
    // total.
    long maxSize = memoryCache.c() - memoryCache.f()
        + bitmapPool.c();

    int totalWeightInt = 0; // For normalization factor

    for (BitmapSpec bitmapAttribute : numAllocationsByAttribute) {
      totalWeightInt += bitmapAttribute.getCount();
    }

    // With no specs the loop below never runs and the queue is empty. If all counts are 0 the
    // factor is infinite, the product is NaN, and Math.round gives 0 bitmaps.
    float normalizationFactor = maxSize / (float) totalWeightInt;
    Map<BitmapSpec, Integer> attributeCounts = new HashMap<>();

    // Worked example: a 4,000,000-byte budget with weights 1 and 3 gives a factor of 1,000,000.
    // The weight-1 spec gets 1,000,000 bytes, which at 100x100 ARGB_8888 (40,000 bytes each) is 25
    // bitmaps.
    for (BitmapSpec attribute : numAllocationsByAttribute) {
      int normalizedWeightInt = Math.round(normalizationFactor * attribute.getCount());
      // Integer division drops the remainder, so a share smaller than one bitmap yields 0.
      int count = normalizedWeightInt / getSize(attribute);
      attributeCounts.put(attribute, count);
    }

    return new PreFillQueue(attributeCounts);
  }

  public void preFill(BitmapSpec.Builder... bitmapAttributeBuilders) {
    // Any earlier runner is cancelled before this call replaces it in currentRunner.
    if (currentRunner != null) {
      currentRunner.cancel();
    }

    BitmapSpec[] bitmapAttributes = new BitmapSpec[bitmapAttributeBuilders.length];
    for (int i = 0; i < bitmapAttributeBuilders.length; i++) {
      BitmapSpec.Builder bitmapSpecBuilder = bitmapAttributeBuilders[i];
      // This writes into the caller's builder, so the chosen config stays on it. Only
      // PREFER_ARGB_8888 selects ARGB_8888; any other format falls back to RGB_565.
      if (bitmapSpecBuilder.getConfig() == null) {
        bitmapSpecBuilder.setConfig(
            decodeFormat == DecodeFormat.PREFER_ARGB_8888
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      }
      bitmapAttributes[i] = bitmapSpecBuilder.build();
    }

    PreFillQueue allocationOrder = allocate(bitmapAttributes);
    currentRunner = new BitmapPreFiller(bitmapPool, memoryCache, allocationOrder);
    // The runner is posted to the main looper even when preFill is called from another thread.
    mainHandler.post(currentRunner);
  }
}
