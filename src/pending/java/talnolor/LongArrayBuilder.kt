/*
 * Growable buffer of ULong values that starts with the given array's contents and builds a copy
 * trimmed to the filled length.
 */
package talnolor

internal class LongArrayBuilder(bufferWithData: ULongArray) : AbstractSizedBuffer() {
	var buffer: ULongArray = bufferWithData
	override var size: Int = bufferWithData.size

	init {
		// Grows the buffer to at least ten slots: with three initial values it becomes max(10, 6)
		// = 10 long, and size stays three.
		ensureCapacity(10)
	}

	override fun build(): Any {
		return toTrimmedArray()
	}

	/**
	 * The buffer grows to the larger of the requested size and double its current size.
	 */
	override fun ensureCapacity(minCapacity: Int) {
		if (this.buffer.size < minCapacity) {
			this.buffer = this.buffer.copyOf(
				minCapacity.coerceAtLeast(
					this.buffer.size * 2
				)
			)
		}
	}

	fun append(value: ULong) {
		ensureCapacity()
		val buffer = this.buffer
		val tempIndex = this.size
		this.size = tempIndex + 1
		buffer[tempIndex] = value
	}

	fun toTrimmedArray(): ULongArray {
		return this.buffer.copyOf(this.size)
	}
}
