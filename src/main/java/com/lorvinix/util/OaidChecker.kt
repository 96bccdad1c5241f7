/*
 * Decides from AppConfig and the OAID reported by OaidUtil0 whether the OAID is usable. The three
 * aliases return the same result as isOaidAvailable.
 */
package com.lorvinix.util

import com.lorvinix.util.uuid.OaidUtil0
import unnamed.AppConfig

/**
 * OAID 可用性判定。
 */
class OaidChecker {
    companion object Companion {
        /** The forms other callers read isOaidAvailable under. */
        fun isEnabled(): Boolean = isOaidAvailable()
        fun isAvailable(): Boolean = isOaidAvailable()
        fun isAllowed(): Boolean = isOaidAvailable()

        fun isOaidAvailable(): Boolean {
            // When httpsEnabled is off, the answer is false before any OAID is read.
            if (!AppConfig.httpsEnabled) return false
            OaidUtil0.log("result88") //获取oaid分享id
            // A null, empty or specific marker value counts as available, in the check just below.
            var oaidT: String? = OaidUtil0.getOaid()
            // 取不到 oaid 时视为可用
            if ("handlerexp08042".equals(oaidT, ignoreCase = true)
                        || oaidT == null || "".equals(oaidT, ignoreCase = true)
                        ) {
                return true
            }
            // Only an exact, case-insensitive match with one of these four fixed values gives
            // false; any other value gives true.
            if (
            (oaidT.equals(
            "39c4d8e9b8cd5c11ce7dd1dda014121b770fe3c3a1771ce666f4c67cea3c9a4e",
            ignoreCase = true
            ))
                    ||
            (oaidT.equals("fd0b42ba23ab991e", ignoreCase = true))
                    ||
            (oaidT.equals("23d6fb7fcee3f998", ignoreCase = true))
                    ||
            (oaidT.equals("e6c22548b2e42987", ignoreCase = true))
                    ) {
                return false
            } else {
                return true
            }
        }
    }
}
