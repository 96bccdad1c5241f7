/*
 * Exposes a BackingMap's entries as a set view whose lookups, removals and clear act on the map,
 * while add and addAll throw. V is declared out yet appears in input positions under
 * @UnsafeVariance, so the view can be read as a set of entries with a wider value type.
 */
package unnamed

import kotlin.collections.AbstractMutableSet

class MapEntrySet<K, out V>(val backing: BackingMap<K, V>) : AbstractMutableSet<MutableMap.MutableEntry<K, @UnsafeVariance V>>() {
    override val size: Int get() = backing.size

    override fun add(element: MutableMap.MutableEntry<K, @UnsafeVariance V>):Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, @UnsafeVariance V>>):Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    override operator fun contains(element: MutableMap.MutableEntry<K, @UnsafeVariance V>):Boolean = containsEntry(element)
    /**
     * containsAll hands the whole collection to the map in one call instead of using the inherited
     * per-element contains.
     */
    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, @UnsafeVariance V>>):Boolean = backing.containsAllEntries(elements)
    fun containsEntry(element: MutableMap.MutableEntry<K, @UnsafeVariance V>):Boolean = backing.containsEntry(element)
    override fun isEmpty():Boolean = backing.isEmpty()
    override fun iterator():MutableIterator<MutableMap.MutableEntry<K, @UnsafeVariance V>> = backing.entriesIterator()
    /**
     * removeEntry and containsEntry are public, giving callers typed access to the map's entry
     * matching without going through remove or contains.
     */
    fun removeEntry(element: MutableMap.MutableEntry<K, @UnsafeVariance V>):Boolean = backing.removeEntry(element)
    override fun remove(element: MutableMap.MutableEntry<K, @UnsafeVariance V>):Boolean = removeEntry(element)
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, @UnsafeVariance V>>):Boolean {backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, @UnsafeVariance V>>):Boolean {backing.checkIsMutable(); return super.retainAll(elements) }
}
