/*
 * Holds config on top of Base0: city and group name lists that both start null, plus status and
 * error text.
 */
package com.lorvinix.model

import com.lorvinix.model.base.Base0

class ConfigModel : Base0() {
    var listCity: List<String>? = null
    var listGroup: List<String>? = null

    /**
     * 状态
     */
    var status: String? = ""

    /**
     * 返回错误关键字
     */
    var msgError: String? = ""
}
