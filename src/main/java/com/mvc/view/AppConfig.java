/*
 * Static app-wide settings: three flags fixed at false, a cache folder path, an image base
 * address, two display scale values and some private integer constants.
 */
package com.mvc.view;

import com.mvc.application.FanApplication;

public class AppConfig {
    public  static final boolean isDebug = false;
    public  static final boolean isLogging = false;
    public static final boolean isTesting = false;
    private AppConfig(){}

    /**
     * Built once, when the class is first loaded, from the application context's cache directory
     * plus a subfolder.
     */
    public static String cacheDir = FanApplication.getInstance().getApplicationContext().getCacheDir()+"/yueba/";
    public static String imageBaseUrl  = "http://img01.example";

    public static String emptyPath = "";

    public static double densityScale;
    public static double fontScale;

    private static final int noneMode=0;
    private static final int unusedMode=0;

    private static final int minSpan = 2;
    private static final int maxSpan = 3;
    private static final int defaultSpan = 1;

}
