package com.lorvinix.model

class XinXiModel : Base() {

    /**
     * All four fields are nullable and stay null until set.
     */
    var name: String? = null//	进入场景名称
    var scene: String? = null//进入场景标识
    var purpose: String? = null//	跳转页面目的标识
    var content: String? = null//	点击页面区域
}
