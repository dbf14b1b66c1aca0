/*
 * Growable LongArray builder that starts from the given array and treats all of its elements as
 * filled. Capacity is raised to at least 10 at construction. get returns a copy trimmed to the
 * filled length.
 */
package talnolor

internal class LongBuffer(bufferWithData: LongArray) : PrimitiveArrayBuilder() {
    @JvmField
    var data: LongArray = bufferWithData

    @JvmField
    var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // The array grows to at least double its length; for example, length 10 asked for 11
            // becomes 20.
            data = data.copyOf(capacity.coerceAtLeast(data.size * 2))
        }
    }

    override fun size(): Int = size

    fun add(element: Long) {
        ensureCapacity()
        data[size++] = element
    }

    override fun get(): LongArray {
        return data.copyOf(size())
    }
}
