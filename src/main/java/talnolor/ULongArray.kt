/*
 * Presents a LongArray as a read-only collection of unsigned longs, holding the given array and
 * reinterpreting each stored bit pattern as ULong on read.
 */
package talnolor

@JvmInline
value class ULongArray(val storage: LongArray) : Collection<ULong> {
    constructor(size: Int) : this(LongArray(size))

    override val size: Int get() = storage.size
    operator fun get(index: Int): ULong = storage[index].toULong()

    /**
     * Takes a signed Long and stores its bits unchanged, so -1L written here reads back as
     * ULong.MAX_VALUE.
     */
    operator fun set(index: Int, value: Long) {
        storage[index] = value
    }

    override fun isEmpty(): Boolean = storage.isEmpty()
    override fun contains(element: ULong): Boolean = containsElement(element.toLong())

    override fun containsAll(elements: Collection<ULong>): Boolean =
        (elements as Collection<*>).all { it is ULong && containsElement(it.toLong()) }

    override fun iterator(): Iterator<ULong> = ULongIterator(storage)
    private fun containsElement(element: Long) = storage.contains(element)

    private class ULongIterator(private val array: LongArray) : Iterator<ULong> {
        private var index = 0
        override fun hasNext() = index < array.size
        override fun next() = if (index < array.size) array[index++].toULong()
        else throw NoSuchElementException(index.toString())
    }
}
