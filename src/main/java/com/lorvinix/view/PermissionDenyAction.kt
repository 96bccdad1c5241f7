/*
 * Permission-denied callback whose action ignores the denied list; each read of instance builds a
 * new object.
 */
package com.lorvinix.view

import com.mvc.util.permission.Action

internal class PermissionDenyAction<T> private constructor() : Action<List<String?>?> {
    override fun onAction(data: List<String?>?) {
    }

    companion object {
        val instance: PermissionDenyAction<Any>
            get() = PermissionDenyAction<Any>()
    }
}
