/*
 * Sealed contract for indexed float storage: read, write, size, clear and copy.
 */
package talnolor

internal sealed class FloatBuffer {
    abstract fun getFloat(index: Int): Float
    abstract fun setFloat(index: Int, value: Float)
    abstract fun size(): Int
    abstract fun clear()
    abstract fun copy(): FloatBuffer
}
