/*
 * Holds one optional action, either with no argument or with one argument, plus an optional guard.
 * Before running its action, execute and executeWith each ask canExecute(), and each runs its
 * action only if the guard allows it and that action was set.
 */
package unnamed

import rx.functions.Func0
import rx.functions.Func1

open class Command<T, R> {
    private var action: Func0<R>? = null
    private var actionWithArg: Func1<T, R>? = null
    /**
     * A null guard makes canExecute() return true.
     */
    private var canExecute: Func0<Boolean>? = null
    /**
     * Sets only action, so executeWith on this command runs nothing.
     */
    constructor(action: Func0<R>?) {
        this.action = action
    }

    // The action's result is not passed on; this always returns null.
    open fun executeWith(args: T?): R? {
        if (canExecute()) {
            if (actionWithArg != null) {
                actionWithArg!!.call(args)
            }
        }
        return null
    }

    constructor(action: Func0<R>?, canExecute: Func0<Boolean>?) {
        this.action = action
        this.canExecute = canExecute
    }

    constructor(action: Func1<T, R>?) {
        this.actionWithArg = action
    }

    constructor(action: Func1<T, R>?, canExecute: Func0<Boolean>?) {
        this.actionWithArg = action
        this.canExecute = canExecute
    }

    // The action's result is not passed on; this always returns null.
    open fun execute(): R? {
        if (canExecute()) {
            if (action != null) {
                action!!.call()
            }
        }
        return null
    }

    open fun canExecute(): Boolean {
        return if (canExecute == null) {
            true
        } else canExecute!!.call()
    }
}
