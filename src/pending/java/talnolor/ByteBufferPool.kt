package talnolor

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Pool of heap byte buffers of a fixed size, handed out cleared and in big-endian order.
 */
class ByteBufferPool(
    initialCapacity: Int = 2000,
    private val bufferSize: Int = 4096
) : ObjectPoolBase<ByteBuffer>(initialCapacity) {

    /**
     * clear resets position and limit but keeps the old bytes. The order is reset because a
     * borrower may have changed it.
     */
    override fun reset(old: ByteBuffer): ByteBuffer {

        return old.apply {

            this.clear()

            this.order(ByteOrder.BIG_ENDIAN)

        }

    }

    override fun create(): ByteBuffer {

        return ByteBuffer.allocate(bufferSize);
    }

    override fun validate(obj: ByteBuffer) {

        // Only heap buffers of the pool's size are accepted, matching what create allocates.
        check(obj.capacity() == bufferSize)

        check(!obj.isDirect)

    }

}
