package unnamed

/**
 * Widening to Int and narrowing back loses nothing, because the result is always one of the two
 * inputs; the Short overloads rely on the same fact.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Byte, b: Byte): Byte = Math.max(a.toInt(), b.toInt()).toByte()

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Byte, b: Byte, c: Byte): Byte = Math.max(a.toInt(), Math.max(b.toInt(), c.toInt())).toByte()

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.4")
public fun maxOf(a: Byte, vararg other: Byte): Byte {
    // With no other values this returns a unchanged; otherwise it keeps a running maximum from
    // left to right.
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Double, b: Double): Double = Math.max(a, b)

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Double, b: Double, c: Double): Double = Math.max(a, Math.max(b, c))

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.4")
public fun maxOf(a: Double, vararg other: Double): Double {
    // Math.max yields NaN if either value is NaN and ranks 0.0 above -0.0, so one NaN anywhere
    // makes the whole result NaN.
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Float, b: Float): Float = Math.max(a, b)

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Float, b: Float, c: Float): Float = Math.max(a, Math.max(b, c))

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.4")
public fun maxOf(a: Float, vararg other: Float): Float {
    // The same NaN and signed-zero rules as the Double version apply here.
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Int, b: Int): Int = Math.max(a, b)

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Int, b: Int, c: Int): Int = Math.max(a, Math.max(b, c))

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.4")
public fun maxOf(a: Int, vararg other: Int): Int {
    // For example, maxOf(4, 9, -2) checks 4 against 9, then 9 against -2, and returns 9.
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Long, b: Long): Long = Math.max(a, b)

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Long, b: Long, c: Long): Long = Math.max(a, Math.max(b, c))

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.4")
public fun maxOf(a: Long, vararg other: Long): Long {
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1")
public fun <T : Comparable<T>> maxOf(a: T, b: T): T = if (a >= b) a else b

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1")
public fun <T : Comparable<T>> maxOf(a: T, b: T, c: T): T = maxOf(a, maxOf(b, c))

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.4")
public fun <T : Comparable<T>> maxOf(a: T, vararg other: T): T {
    // The two-argument overload returns a on a tie, and the running max is passed first, so among
    // equal values the earliest argument is returned.
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Short, b: Short): Short = Math.max(a.toInt(), b.toInt()).toShort()

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.1") private inline fun maxOf(a: Short, b: Short, c: Short): Short = Math.max(a.toInt(), Math.max(b.toInt(), c.toInt())).toShort()

/**
 * Returns the greatest of the specified values.
 */
@SinceKotlin("1.4")
public fun maxOf(a: Short, vararg other: Short): Short {
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Byte, b: Byte): Byte = Math.min(a.toInt(), b.toInt()).toByte()

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Byte, b: Byte, c: Byte): Byte = Math.min(a.toInt(), Math.min(b.toInt(), c.toInt())).toByte()

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.4")
public fun minOf(a: Byte, vararg other: Byte): Byte {
    // With no other values this returns a unchanged.
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Double, b: Double): Double = Math.min(a, b)

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Double, b: Double, c: Double): Double = Math.min(a, Math.min(b, c))

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.4")
public fun minOf(a: Double, vararg other: Double): Double {
    // Math.min yields NaN if either value is NaN and ranks -0.0 below 0.0, so one NaN anywhere
    // makes the result NaN.
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Float, b: Float): Float = Math.min(a, b)

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Float, b: Float, c: Float): Float = Math.min(a, Math.min(b, c))

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.4")
public fun minOf(a: Float, vararg other: Float): Float {
    // The same NaN and signed-zero rules as the Double version apply here.
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Int, b: Int): Int = Math.min(a, b)

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Int, b: Int, c: Int): Int = Math.min(a, Math.min(b, c))

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.4")
public fun minOf(a: Int, vararg other: Int): Int {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Long, b: Long): Long = Math.min(a, b)

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Long, b: Long, c: Long): Long = Math.min(a, Math.min(b, c))

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.4")
public fun minOf(a: Long, vararg other: Long): Long {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1")
public fun <T : Comparable<T>> minOf(a: T, b: T): T = if (a <= b) a else b

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1")
public fun <T : Comparable<T>> minOf(a: T, b: T, c: T): T = minOf(a, minOf(b, c))

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.4")
public fun <T : Comparable<T>> minOf(a: T, vararg other: T): T {
    // Ties keep the running min, so the earliest of equal values is returned.
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Short, b: Short): Short = Math.min(a.toInt(), b.toInt()).toShort()

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.1") private inline fun minOf(a: Short, b: Short, c: Short): Short = Math.min(a.toInt(), Math.min(b.toInt(), c.toInt())).toShort()

/**
 * Returns the smallest of the specified values.
 */
@SinceKotlin("1.4")
public fun minOf(a: Short, vararg other: Short): Short {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}
