// Stand-in for Umeng Share (not served): keeps the platform keys it is given.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> configs = new HashMap<>();
    private static String sinaFileProvider;

    /**
     * Keys are only kept; this class never reads them, unlike Umeng, which uses them for sign-in
     * and sharing.
     */
    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        configs.put("SINA", new String[]{key, secret, redirectUrl});
    }

    public static void setSinaFileProvider(String authority) {
        sinaFileProvider = authority;
    }

    public static void setQQZone(String id, String key) {
        configs.put("QQ", new String[]{id, key});
    }

    public static void setWeixin(String id, String secret) {
        configs.put("WEIXIN", new String[]{id, secret});
    }
}
