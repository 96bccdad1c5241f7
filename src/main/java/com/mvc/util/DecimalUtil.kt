package com.mvc.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounding of elapsed times and joining of lists for display.
 */
class DecimalUtil private constructor() {

    /** Rounds to the given number of decimals (half up). */
    fun round(value: Double, scale: Int): Float =
            BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toFloat()

    /** Milliseconds as seconds, rounded to the given decimals: 2345 ms with 2 gives 2.35. */
    fun toRoundedFloat(millis: Long, scale: Int): Float = round(millis / 1000.0, scale)

    /** Seconds from begin to end (both in ms), rounded: 22400 ms apart with 1 gives 22.4. */
    fun differenceRoundedFloat(begin: Long, end: Long, scale: Int): Float = toRoundedFloat(end - begin, scale)

    fun timeDiffSeconds(begin: Long, end: Long, scale: Int): Float = differenceRoundedFloat(begin, end, scale)

    /** The items joined with the separator; "" for a null or empty list. */
    fun joinWithSeparator(items: List<String>?, separator: String): String =
            items?.joinToString(separator) ?: ""

    companion object {
        private val holder: DecimalUtil by lazy { DecimalUtil() }

        @JvmStatic
        fun getInstance(): DecimalUtil = holder
    }
}
