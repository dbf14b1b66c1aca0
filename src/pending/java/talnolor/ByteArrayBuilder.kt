package talnolor

class ByteArrayBuilder(bufferWithData: ByteArray) : AbstractSizedBuffer() {
    var buffer: ByteArray = bufferWithData
    /**
     * Starts at the given array's full length, so its existing contents count as data.
     */
    var size: Int = ByteArrays.size(bufferWithData)

    fun append(value: Byte) {
        ensureCapacity()
        ByteArrays.set(buffer, size++, value)
    }

    override fun size(): Int = size

    override fun get(): ByteArray = ByteArrays.wrap(toByteArray())

    override fun ensureCapacity(minCapacity: Int) {
        if (ByteArrays.size(buffer) < minCapacity) {
            buffer = ByteArrays.asArray(
                buffer.copyOf(MathUtils2.max(minCapacity, ByteArrays.size(buffer) * 2))
            )
        }
    }

    fun toByteArray(): ByteArray = ByteArrays.asArray(buffer.copyOf(size()))

    /**
     * Runs after buffer and size are assigned. An array shorter than 10 grows to 10 while size
     * keeps the original length, so an empty input gives 10 free places.
     */
    init {
        ensureCapacity(10)
    }
}
