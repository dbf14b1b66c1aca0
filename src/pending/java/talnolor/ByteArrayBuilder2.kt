/*
 * Growable byte buffer whose size starts at the given array's length, so the existing bytes count
 * as already written.
 */
package talnolor

class ByteArrayBuilder2(private var buffer: ByteArray) : PrimitiveArrayBuilder() {
    private var size = buffer.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(minCapacity: Int) {
        if (buffer.size < minCapacity) {
            buffer = buffer.copyOf(IntMath.atLeast(minCapacity, buffer.size * 2))
        }
    }

    override fun size() = size

    fun writeByte(value: Byte) {
        ensureCapacity()
        buffer[size++] = value
    }

    /**
     * Returns a copy cut to the written size, so later writes do not change it.
     */
    override fun get(): ByteArray = buffer.copyOf(size())
}
