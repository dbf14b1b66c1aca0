/*
 * Wraps a sequence so each element passes through transformer only when next() reaches it; flatten
 * reuses the source and transformer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
) : Sequence<R> {

    /**
     * Each call starts a new pass over the source sequence.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {

        val iterator = sequence.iterator()

        override fun hasNext(): Boolean = iterator.hasNext()
        override fun next(): R = transformer(iterator.next())
    }

    fun <E> flatten(iterator: (R) -> Iterator<E>): Sequence<E> =
        FlatteningSequence(sequence, transformer, iterator)
}
