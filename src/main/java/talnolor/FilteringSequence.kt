package talnolor

/**
 * A sequence that returns only the elements for which the predicate yields [expectedMatch].
 *
 * @param sequence the sequence to return elements from.
 * @param expectedMatch `true` to return elements from this sequence that match the predicate; `false` otherwise
 * @param predicate the predicate to use for matching elements from this sequence.
 */
class FilteringSequence<T>(
        private val sequence: ViewSequence<T>,
        private val expectedMatch: Boolean,
        private val predicate: (T) -> Boolean) : ViewSequence<T> {
    override fun iterator(): Iterator<T> = object: Iterator<T> {
        // -1 means not yet looked ahead, 0 means exhausted, and 1 means nextItem holds a match.
        var state: Int = -1 // unknown
        var nextItem: T? = null
        val iterator: Iterator<T> = sequence.iterator()

        // Consumes underlying elements up to the first match, calling predicate once per element.
        fun advance() {
            while (iterator.hasNext()) {
                val elem = iterator.next()
                if (predicate(elem) == expectedMatch) {
                    nextItem = elem
                    state = 1 // have next
                    return
                }
            }
            state = 0 // no next element
        }

        override fun next(): T {
            if (state == -1) // unknown state
                advance()
            if (state == 0) // no next element
                throw NoSuchElementException()
            val result = nextItem
            // Resetting to -1 makes the next call look ahead again. The state, not null, marks
            // presence, because T may be nullable.
            nextItem = null
            state = -1 // unknown
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1) // unknown state
                advance()
            return state == 1 // we have a next item if state is "1"
        }
    }
}
