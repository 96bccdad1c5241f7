package com.lorvinix.util

import com.mvc.application.FanApplication
import com.mvc.util.NetworkChecker

/**
 * 配置功能开关（单例）
 */
class FeatureSwitch {
    /**
     * This is true only while on Wi-Fi, and it is re-checked on every call.
     */
    fun isConfigEnabled(): Boolean {
        var isWifi = NetworkChecker(FanApplication.getInstance()).isWifi()
        return isWifi
    }

    /** Whether a network connection is available now. */
    fun isNetworkAvailable(): Boolean = NetworkChecker(FanApplication.getInstance()).isNetworkAvailable()

    /** A named feature (FEED_INTENT_STRATEGY, "new_user_logs") follows the same switch. */
    fun isEnabled(name: String? = null): Boolean = isConfigEnabled()

    /**
     * 对象单例持有者（类加载时初始化，避免双重检查锁）
     */
    class InstanceHolder {
        companion object {
            /**
             * The instance is created when InstanceHolder is first loaded, which is the first
             * getInstance call.
             */
            var instance: FeatureSwitch = FeatureSwitch()
        }
    }

    companion object {
        const val FEED_INTENT_STRATEGY = "feed_intent_strategy"

        /** The network state behind the switch. */
        fun isConfigEnabled(): NetworkChecker = NetworkChecker(FanApplication.getInstance())

        /**
         * 获取单例实例
         */
        fun getInstance(): FeatureSwitch {
            return InstanceHolder.instance
        }
    }
}
