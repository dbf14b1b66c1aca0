/*
 * Gathers Int values in a growing IntArray and builds a boxed copy trimmed to the number of values
 * written.
 */
package talnolor

public class IntArrayBuilder internal constructor(bufferWithData: IntArray) : AbstractSizedBuffer() {
    private var data: IntArray = bufferWithData
    private var size: Int = IntArrayValue.size(bufferWithData)

    init {
        ensureCapacity(10)
    }

    override fun build(): Any = IntArrayValue.box(copyData())

    override fun ensureCapacity(minCapacity: Int) {
        if (IntArrayValue.size(data) < minCapacity) {
            // The buffer grows to the larger of minCapacity and twice the current capacity. For
            // example, a capacity of 10 with minCapacity 11 gives a 20-slot copy.
            data = IntArrayValue.wrap(data.copyOf(MathUtils2.coerceAtLeast(minCapacity, IntArrayValue.size(data) * 2)))
        }
    }

    override fun size(): Int = size

    /**
     * Appends a single [element] to this buffer.
     */
    public fun add(element: Int) {
        ensureExtra()
        // The value is written at index size before the count is incremented, so size always
        // equals the number of values written.
        data[size()] = element
        size++
    }


    internal fun copyData(): IntArray = IntArrayValue.wrap(data.copyOf(size()))
}
