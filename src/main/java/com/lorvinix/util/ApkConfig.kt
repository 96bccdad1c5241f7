package com.lorvinix.util

/**
 * Cache switches of the home stream: a cache step is off while the permission marker forbids the
 * file caches (PermissionHelper.isDenied); `tag` names the step.
 */
class ApkConfig {
    fun isDisabled(tag: String?): Boolean = PermissionHelper.isDenied(tag)

    companion object {
        @JvmField val instance: ApkConfig = ApkConfig()
    }
}
