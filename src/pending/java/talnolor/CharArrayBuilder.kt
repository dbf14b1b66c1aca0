/*
 * Growable char buffer that starts out holding the given array's contents; get() returns a copy
 * trimmed to the used size.
 */
package talnolor

class CharArrayBuilder(bufferWithData: CharArray) : AbstractSizedBuffer<CharArray>() {

    private var buffer = bufferWithData
    private var size: Int = 0

    init {
        size = bufferWithData.size
        ensureCapacity(10)
    }

    override fun ensureCapacity(minCapacity: Int) {
        buffer.let { buffer ->
            val requiredCapacity = minCapacity
            val newCapacity: Int
            if (buffer.size < requiredCapacity) {
                // Grows to at least double: a full 10-char buffer that appends one char gets
                // max(11, 20) = 20.
                newCapacity = maxOf(requiredCapacity, buffer.size * 2)
                this.buffer = buffer.copyOf(newLength = newCapacity)
            }
        }
    }

    override fun size(): Int = size

    fun append(c: Char) {
        ensureCapacity(size + 1)
        buffer[size++] = c
    }

    override fun get(): CharArray = buffer.copyOf(size())
}
