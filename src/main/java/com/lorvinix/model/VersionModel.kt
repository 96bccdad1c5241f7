/*
 * Holds a version string and a platform value on top of Base.
 */
package com.lorvinix.model

class VersionModel : Base() {

    var version: String? = "" //	最新版本号
    var platform: String? = ""
}
