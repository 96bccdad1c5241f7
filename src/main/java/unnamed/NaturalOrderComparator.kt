/*
 * Orders comparables by their own compareTo; reversed() returns the ReverseOrderComparator
 * singleton.
 */
package unnamed

import java.util.Comparator

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(c1: Comparable<Any>, c2: Comparable<Any>): Int = c1.compareTo(c2)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
