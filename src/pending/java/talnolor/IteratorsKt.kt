package talnolor

/**
 * Returns a primitive iterator over the int values at the positions 0 until [size()] of this source.
 */
fun IndexedSource.asIntIterator(): IntIterator {
    return object : IntIterator() {
        private var index = 0
        /**
         * size() is read on every call, so a source that grows or shrinks during iteration changes
         * where iteration stops.
         */
        override fun hasNext() = index < size()
        /**
         * index++ reads the current position and then advances, so the first call reads 0.
         */
        override fun nextInt() = getInt(index++)
    }
}

/**
 * Returns an iterator over the elements stored in the collection. The iterator provides read-only
 * access to the elements.
 */
operator fun IndexedSource.iterator(): Iterator<Any?> {
    return object : Iterator<Any?> {
        private var index = 0
        override fun hasNext(): Boolean = index < size()
        override fun next(): Any? = get(index++)
    }
}
