/*
 * Gives min and max for UByte, UShort, UInt and ULong in two-value, three-value and vararg forms.
 * The two-value functions compare in unsigned order. The three-value ones nest two of those calls.
 * The vararg ones fold over the extras starting from value, so a call with no extras returns
 * value. For example, 200u as a UByte is greater than 100u, although the same bits as a signed
 * Byte are -56.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline fun minUShort(first: UShort, second: UShort): UShort {
    // Returns second only when it is strictly smaller, so ties give back first.
    return if (second < first) second else first
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline fun minUInt(first: UInt, second: UInt): UInt {
    return if (second < first) second else first
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline fun minUByte(first: UByte, second: UByte): UByte {
    return if (second < first) second else first
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
fun minUInts(value: UInt, vararg other: UInt): UInt {
    var result = value
    // Example: minUInts(5u, 3u, 9u) keeps 5u, then 3u, then stays at 3u.
    other.forEach {
        result = minUInt(result, it)
    }
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
fun minULongs(value: ULong, vararg other: ULong): ULong {
    var result = value
    other.forEach {
        result = minULong(result, it)
    }
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun minUShort3(first: UShort, second: UShort, third: UShort): UShort {
    // First is compared with the smaller of the other two: minUShort3(4u, 2u, 7u) computes min(4u,
    // 2u) = 2u.
    return minUShort(first, minUShort(second, third))
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun minUInt3(first: UInt, second: UInt, third: UInt): UInt {
    return minUInt(first, minUInt(second, third))
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
fun minUBytes(value: UByte, vararg other: UByte): UByte {
    var result = value
    other.forEach {
        result = minUByte(result, it)
    }
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun minUByte3(first: UByte, second: UByte, third: UByte): UByte {
    return minUByte(first, minUByte(second, third))
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline fun minULong(first: ULong, second: ULong): ULong {
    // Unsigned order means ULong.MAX_VALUE is the largest value here, not -1.
    return if (second < first) second else first
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun minULong3(first: ULong, second: ULong, third: ULong): ULong {
    return minULong(first, minULong(second, third))
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
fun minUShorts(value: UShort, vararg other: UShort): UShort {
    var result = value
    other.forEach {
        result = minUShort(result, it)
    }
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline fun maxUShort(first: UShort, second: UShort): UShort {
    // Ties return first, the same as the min functions.
    return if (second > first) second else first
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline fun maxUInt(first: UInt, second: UInt): UInt {
    return if (second > first) second else first
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline fun maxUByte(first: UByte, second: UByte): UByte {
    return if (second > first) second else first
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
fun maxUInts(value: UInt, vararg other: UInt): UInt {
    var result = value
    // Example: maxUInts(1u, 8u, 3u) goes 1u, then 8u, then stays at 8u.
    other.forEach {
        result = maxUInt(result, it)
    }
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
fun maxULongs(value: ULong, vararg other: ULong): ULong {
    var result = value
    other.forEach {
        // maxULongs(0uL, ULong.MAX_VALUE) returns ULong.MAX_VALUE, because no value wraps to
        // negative.
        result = maxULong(result, it)
    }
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun maxUShort3(first: UShort, second: UShort, third: UShort): UShort {
    // maxUShort3(4u, 2u, 7u) computes max(4u, 7u) = 7u.
    return maxUShort(first, maxUShort(second, third))
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun maxUInt3(first: UInt, second: UInt, third: UInt): UInt {
    return maxUInt(first, maxUInt(second, third))
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
fun maxUBytes(value: UByte, vararg other: UByte): UByte {
    var result = value
    other.forEach {
        result = maxUByte(result, it)
    }
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun maxUByte3(first: UByte, second: UByte, third: UByte): UByte {
    return maxUByte(first, maxUByte(second, third))
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline fun maxULong(first: ULong, second: ULong): ULong {
    return if (second > first) second else first
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun maxULong3(first: ULong, second: ULong, third: ULong): ULong {
    return maxULong(first, maxULong(second, third))
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
fun maxUShorts(value: UShort, vararg other: UShort): UShort {
    var result = value
    other.forEach {
        result = maxUShort(result, it)
    }
    return result
}
