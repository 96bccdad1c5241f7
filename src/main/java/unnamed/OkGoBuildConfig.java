/*
 * Compile-time build constants for the com.lzy.okgo library: a release build type with DEBUG off.
 */
package unnamed;

public final class OkGoBuildConfig {
    public static final int VERSION_CODE = 27;
    public static final String LIBRARY_PACKAGE_NAME = "com.lzy.okgo";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "3.0.4";
}
