// Stand-in for the Pangle/CSJ ad SDK (not served; native + ad service): the mediation details of a splash ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    MediationAdEcpmInfo getShowEcpm();

    MediationAdEcpmInfo getBestEcpm();

    void destroy();
}
