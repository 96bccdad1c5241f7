@file:JvmName("a_2")

package kotlin

/**
 * Returns an array containing nothing of type `T`.
 */
@Suppress("UNCHECKED_CAST")
public inline fun <reified T> a(): Array<T> = arrayOfNulls<T>(0) as Array<T>
