/*
 * Fixed build constants: application id, release build type, debug off, version code and version
 * name.
 */
package com.zenvabex.app;

public final class AppBuildConfig {
    public static final String APPLICATION_ID = "com.zenvabex.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 20260625;
    public static final String VERSION_NAME = "9.4.9";
}
