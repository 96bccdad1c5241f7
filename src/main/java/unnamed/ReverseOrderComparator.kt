/*
 * Orders comparables opposite to compareTo by swapping arguments; reversed() returns
 * NaturalOrderComparator.
 */
package unnamed

import java.util.Comparator

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(c1: Comparable<Any>, c2: Comparable<Any>): Int = c2.compareTo(c1)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
