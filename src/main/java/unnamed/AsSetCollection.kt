/*
 * Presents a BackingMap's keys as a mutable set. Membership, size, iteration and single-element
 * changes go to the map's key operations. Bulk changes first call checkIsMutable and then fall
 * back to the inherited element-by-element loops.
 */
package unnamed

import kotlin.collections.AbstractMutableSet

/**
 * Mutable set whose elements are kept as the keys of a [BackingMap]
 */
class AsSetCollection<E>(private val backing: BackingMap<E, *>) : AbstractMutableSet<E>() {

    /**
     * No value of type Nothing exists, so this map holds keys only.
     */
    constructor() : this(BackingMap<E, Nothing>())

    constructor(initialCapacity: Int) : this(BackingMap<E, Nothing>(initialCapacity))

    val asSet: Set<E> get() {
        // build() runs on the shared map before this same object is handed out as a read-only Set.
        backing.build()
        return this
    }

    override val size: Int get() = backing.size

    override fun add(element: E):Boolean = backing.addKey(element) >= 0
    /**
     * The mutability check runs up front because the inherited loop calls add only once per
     * element, so an empty argument would otherwise skip it.
     */
    override fun addAll(elements: Collection<E>):Boolean {backing.checkIsMutable(); return super.addAll(elements) }
    override fun clear() = backing.clear()
    override operator fun contains(element: E):Boolean = backing.containsKey(element)
    override fun isEmpty():Boolean = backing.isEmpty()
    override fun iterator():MutableIterator<E> = backing.keysIterator()
    override fun remove(element: E):Boolean = backing.removeKey(element) >= 0
    override fun removeAll(elements: Collection<E>):Boolean {backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<E>):Boolean {backing.checkIsMutable(); return super.retainAll(elements) }
}
