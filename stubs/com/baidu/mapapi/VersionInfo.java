// Stand-in for the Baidu Map SDK (not served; native + service): the SDK version string.
package com.baidu.mapapi;

public class VersionInfo {
    public static String getApiVersion() {
        return "stand-in";
    }
}
