/*
 * Passes a reload task on to its own reload method, while ignore accepts any two values and does
 * nothing.
 */
package com.lorvinix.presenter.reload

class ReloadDispatcher {

    fun dispatchReload(task: TaskReload<*, *>) = task.reload()

    // 空实现
    fun ignore(act: Any?, vm: Any?) {}
}
