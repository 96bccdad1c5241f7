/*
 * Compile-time constants describing the build: version names and code, package name, build type,
 * debug flag and the UTDID_DEFAULT string.
 */
package unnamed;

public final class SdkInfo {
  public static final String BUILD_LABEL = "c619a9f-clean";
  /**
   * Constants like these are inlined into the code that reads them, so changing one requires
   * recompiling those callers.
   */
  public static final String VERSION_NAME = "15.8.02";
  public static final String VERSION_NAME_ALT = "15.8.02";
  public static final String SDK_TAG_VERSION = "h.a.3.8.02";
  public static final int VERSION_CODE = 1;
  public static final String PACKAGE_NAME = "com.alipay.sdk";
  @Deprecated
  public static final String PACKAGE_NAME_LEGACY = "com.alipay.sdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;

  public static final String UTDID_DEFAULT = "noUtdid";
}
