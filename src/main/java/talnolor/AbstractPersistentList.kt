/*
 * Supplies the bulk and lookup operations of a persistent list on top of indexOf, removeAt,
 * listIterator(Int), builder and the predicate form of removeAll. Adding a collection goes through
 * a mutable builder that is filled and then built into the returned list.
 */
package talnolor

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

abstract class AbstractPersistentList<out E> : AbstractListBase<E>(), PersistentList<E> {
  override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> = builder()
    .also { mutable -> mutable.addAll(elements)}
    .build()

  override fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) != -1

  override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean = elements.all(::contains)

  override fun iterator(): Iterator<E> = listIterator()

  override fun listIterator(): ListIterator<E> = listIterator(0)

  /**
   * Only the first occurrence found by indexOf is removed. When indexOf gives -1, the receiver
   * itself is returned.
   */
  override fun remove(element: @UnsafeVariance E): PersistentList<E> {
    val index = indexOf(element)
    return if (index != -1) removeAt(index) else this
  }

  override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> =
    removeAll(elements::contains)

  override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = super<PersistentList>.subList(fromIndex, toIndex)
}
