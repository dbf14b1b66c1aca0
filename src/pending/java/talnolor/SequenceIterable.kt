/*
 * Each iterator() call wraps a fresh iterator from the factory.
 */
package talnolor

internal class SequenceIterable<T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = SequenceIteratorWrapper(iteratorFactory())
}
