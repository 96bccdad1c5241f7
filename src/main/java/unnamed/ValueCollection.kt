/*
 * Exposes a BackingMap's values as a collection view. contains, remove, iteration and clear act on
 * the map, and add and addAll throw because a value cannot enter without a key.
 */
package unnamed

import kotlin.collections.AbstractMutableCollection

/**
 * Internal view class for the valueset of the map
 */
class ValueCollection<V>(val backing: BackingMap<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int get() = backing.size

    override fun add(element: V):Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>):Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    override operator fun contains(element: V):Boolean = backing.containsValue(element)
    override fun isEmpty():Boolean = backing.isEmpty()
    override fun iterator():MutableIterator<V> = backing.valuesIterator()
    /**
     * removeValue already returns a Boolean, unlike the key views, which compare a returned index
     * with zero.
     */
    override fun remove(element: V):Boolean = backing.removeValue(element)
    override fun removeAll(elements: Collection<V>):Boolean {backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<V>):Boolean {backing.checkIsMutable(); return super.retainAll(elements) }
}
