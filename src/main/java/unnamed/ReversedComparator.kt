/*
 * Wraps a comparator and swaps its arguments, so the order is inverted; reversed() returns the
 * wrapped comparator.
 */
package unnamed

import java.util.Comparator

internal class ReversedComparator<T>(val comparator: Comparator<T>) : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        return comparator.compare(o1, o)

    }

    override fun reversed(): Comparator<T> {
        return comparator
    }

}
