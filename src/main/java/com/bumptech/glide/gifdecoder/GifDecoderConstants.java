/*
 * Fixed build constants for the GIF decoder package, all compile-time values. DEBUG_ENABLED parses
 * a literal, so it is always true.
 */
package com.bumptech.glide.gifdecoder;

public final class GifDecoderConstants {
  public static final String APPLICATION_ID = "com.bumptech.glide.gifdecoder";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");
}
