// Stand-in for the Pangle/CSJ ad SDK (not served; native + ad service): the ad SDK settings.
package com.bytedance.sdk.openadsdk;

/**
 * Builder fills one TTAdConfig, so setters called after build() change the returned config.
 */
public class TTAdConfig {
    private String appId;
    private boolean debug;
    private TTCustomController customController;
    private boolean useMediation;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
