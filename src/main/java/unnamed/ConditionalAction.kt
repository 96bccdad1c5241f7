/*
 * Wraps either a no-argument RxJava Action0 or a one-argument Action1 behind an optional
 * Func0<Boolean> guard. execute runs the no-argument action and executeWith passes a value to the
 * one-argument action, and each runs only when canExecute returns true.
 */
package unnamed

import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func0

open class ConditionalAction<T> {
    private var action: Action0? = null
    private var canExecute0: Func0<Boolean>? = null
    private var valueAction: Action1<T>? = null

    constructor(action: Action0?) {
        this.action = action
    }

    constructor(valueAction: Action1<T>?) {
        this.valueAction = valueAction
    }

    constructor(action: Action0?, canExecute0: Func0<Boolean>?) {
        this.action = action
        this.canExecute0 = canExecute0
    }

    constructor(valueAction: Action1<T>?, canExecute0: Func0<Boolean>?) {
        this.valueAction = valueAction
        this.canExecute0 = canExecute0
    }

    // 未设置条件时总是可执行
    open fun canExecute(): Boolean {
        val condition = this.canExecute0 ?: return true
        return condition.call()
    }

    open fun execute() {
        if (this.canExecute())
            action?.call()
    }

    /**
     * The value is passed through even when null. If only an Action0 was supplied, this does
     * nothing.
     */
    open fun executeWith(value:T?) {
        if (this.canExecute())
            this.valueAction?.call(value)
    }

}
