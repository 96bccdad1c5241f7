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
        /**
         * 获取单例实例
         */
        fun getInstance(): FeatureSwitch {
            return InstanceHolder.instance
        }
    }
}
