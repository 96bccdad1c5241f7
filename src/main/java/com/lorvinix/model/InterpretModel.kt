/*
 * Carries purpose and intent names and codes as mutable strings, each starting empty rather than
 * null.
 */
package com.lorvinix.model

import com.lorvinix.model.base.Base0

/**
 * 管理系统-解读类型
 */
class InterpretModel : Base0() {
    var purposeName: String? = "";//目的名称
    var purposeCode: String? = "";//目的code
    var orcCode: String? = "";//意图code
    var orcName: String? = "";//意图名称
}
