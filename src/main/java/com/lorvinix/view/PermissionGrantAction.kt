/*
 * Permission-granted callback whose action ignores the granted list; each read of instance builds
 * a new object.
 */
package com.lorvinix.view

import com.mvc.util.permission.Action

internal class PermissionGrantAction<T> private constructor() : Action<List<String?>?> {
    override fun onAction(data: List<String?>?) {
    }

    companion object {
        val instance: PermissionGrantAction<Any>
            get() = PermissionGrantAction<Any>()
    }
}
