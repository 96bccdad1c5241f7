/*
 * Creates one successful Result when the file's class loads, and b() returns that same instance.
 */
@file:JvmName("c_2")

package kotlin

private val a: Result<Any?> = Result.success(kotlin.coroutines.intrinsics.a_2.h())

public fun b(): Result<Any?> = a

@ExperimentalStdlibApi
@SinceKotlin("1.4")
public fun <T, R> b<T, R>.c(argument: T): R {
    return d(this.a(), argument).k()
}

@ExperimentalStdlibApi
private fun a() {}
