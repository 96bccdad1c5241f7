/*
 * Singleton zero-argument function usable wherever a success callback is required but nothing
 * should happen.
 */
package com.lorvinix.viewmodel

// 成功回调空实现
object NoOpSuccessAction : () -> Unit {
    override fun invoke() {
        // 空实现
    }
}
