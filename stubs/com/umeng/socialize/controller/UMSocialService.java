// Stand-in for Umeng Share 4.x (not served): the share service, holding its configuration.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }
}
