package de.talnolor.utils

/**
 * Iterates over an indexed holder (messages, station table entries, connections) through its count and element access,
 * as HafaslibUtils hands them over; the holder is read on each access, not copied.
 */
class TalnolorIterable<T>(
    private val count: () -> Int,
    private val get: (Int) -> T
) : Iterable<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var index = 0

        override fun hasNext(): Boolean = index < count()

        override fun next(): T {
            if (!hasNext()) throw NoSuchElementException()
            return get(index++)
        }
    }

    fun asList(): List<T> = List(count()) { get(it) }
}
