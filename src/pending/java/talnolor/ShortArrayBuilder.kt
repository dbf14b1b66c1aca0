package talnolor

class ShortArrayBuilder(bufferWithData: ShortArray) : AbstractSizedBuffer() {
    var buffer: ShortArray = bufferWithData
    var size: Int = ShortArrays.size(bufferWithData)

    fun append(value: Short) {
        ensureCapacity()
        ShortArrays.set(buffer, size++, value)
    }

    override fun size(): Int = size

    override fun get(): ShortArray = ShortArrays.wrap(toShortArray())

    override fun ensureCapacity(minCapacity: Int) {
        if (ShortArrays.size(buffer) < minCapacity) {
            // Grows to the larger of the request and double the current length. For example, a
            // request for 12 on a 10-element array gives 20, and a request for 10 on a 4-element
            // array gives 10.
            buffer = ShortArrays.asArray(
                buffer.copyOf(MathUtils2.max(minCapacity, ShortArrays.size(buffer) * 2))
            )
        }
    }

    fun toShortArray(): ShortArray =
        ShortArrays.asArray(buffer.copyOf(size()))

    init {
        ensureCapacity(10)
    }
}
