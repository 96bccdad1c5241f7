/*
 * Compile-time build constants for the com.vivo.identifier library: a release build with DEBUG
 * off, version code 13.
 */
package unnamed;

public final class VivoIdentifierBuildConfig {
    public static final int VERSION_CODE = 13;
    public static final String LIBRARY_PACKAGE_NAME = "com.vivo.identifier";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "1.0.0.12.jar";
}
