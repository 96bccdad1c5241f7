/*
 * Exposes a BackingMap's keys as a set view. Lookups, removals and clear change the map itself,
 * while add and addAll throw because a key alone carries no value.
 */
package unnamed

import kotlin.collections.AbstractMutableSet

/**
 * Internal view class for the keyset of the map
 */
class KeySet<E>(private val backing: BackingMap<E, *>) : AbstractMutableSet<E>() {
    override val size: Int get() = backing.size

    override fun add(element: E):Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>):Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    override operator fun contains(element: E):Boolean = backing.containsKey(element)
    override fun isEmpty():Boolean = backing.isEmpty()
    override fun iterator():MutableIterator<E> = backing.keysIterator()
    override fun remove(element: E):Boolean = backing.removeKey(element) >= 0
    /**
     * checkIsMutable runs before the inherited loop so that even an empty argument is checked.
     */
    override fun removeAll(elements: Collection<E>):Boolean {backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<E>):Boolean {backing.checkIsMutable(); return super.retainAll(elements) }
}
