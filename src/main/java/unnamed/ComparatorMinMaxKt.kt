package unnamed

import java.util.Comparator

/**
 * Returns the greatest of the specified values according to the order specified by the given [comparator].
 */
@SinceKotlin("1.1")
public fun <T> maxOf(a: T, b: T, c: T, comparator: Comparator<in T>): T = maxOf(a, maxOf(b, c, comparator), comparator)

/**
 * Returns the greatest of the specified values according to the order specified by the given [comparator].
 */
@SinceKotlin("1.1")
public fun <T> maxOf(a: T, b: T, comparator: Comparator<in T>): T = if (comparator.compare(a, b) >= 0) a else b

/**
 * Returns the greatest of the specified values according to the order specified by the given [comparator].
 */
@SinceKotlin("1.4")
public fun <T> maxOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    // With no other values a is returned; the strict < keeps the earlier value when the comparator
    // reports a tie.
    var max = a
    for (e in other) {
        if (comparator.compare(max, e) < 0) max = e
    }
    return max
}

/**
 * Returns the smallest of the specified values according to the order specified by the given [comparator].
 */
@SinceKotlin("1.1")
public fun <T> minOf(a: T, b: T, c: T, comparator: Comparator<in T>): T = minOf(a, minOf(b, c, comparator), comparator)

/**
 * Returns the smallest of the specified values according to the order specified by the given [comparator].
 */
@SinceKotlin("1.1")
public fun <T> minOf(a: T, b: T, comparator: Comparator<in T>): T = if (comparator.compare(a, b) <= 0) a else b

/**
 * Returns the smallest of the specified values according to the order specified by the given [comparator].
 */
@SinceKotlin("1.4")
public fun <T> minOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    // The strict > keeps the earlier value on ties, matching the two-value minOf, which returns a
    // when both compare equal.
    var min = a
    for (e in other) {
        if (comparator.compare(min, e) > 0) min = e
    }
    return min
}
