/*
 * Wraps a ViewSequence so that iteration yields at most count elements. take and drop give
 * narrower sequences over the same underlying sequence without iterating it.
 */
package talnolor

/**
 * A sequence that returns at most [count] elements from the underlying [sequence].
 */
internal class TakeSequence<T>(
    private val sequence: ViewSequence<T>,
    private val count: Int
) : ViewSequence<T>, SliceableSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Taking n at or above count changes nothing. A negative n fails the require check in the new
     * instance.
     */
    override fun take(n: Int): ViewSequence<T> = if (n >= count) this else TakeSequence(sequence, n)

    override fun drop(n: Int): ViewSequence<T> = if (n >= count) ObjectUtils.empty() else DropTakeSequence(sequence, n, count)

    /**
     * Each iterator starts a fresh underlying iterator. For example, count 3 over five elements
     * yields three and then reports hasNext false.
     */
    override operator fun iterator(): Iterator<T> = object : Iterator<T> {
        var left = count
        val iterator: Iterator<T> = sequence.iterator()

        override fun next(): T {
            if (left == 0) throw NoSuchElementException()
            left--
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            return left > 0 && iterator.hasNext()
        }
    }
}
