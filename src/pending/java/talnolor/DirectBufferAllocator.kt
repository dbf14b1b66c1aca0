/*
 * Supplies pooled direct ByteBuffers of one capacity, creating, resetting and checking them
 * through the ObjectPool hooks.
 */
package talnolor

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Pool of direct, big-endian [ByteBuffer]s that all have the given capacity.
 */
class DirectBufferAllocator(poolSize: Int, val capacity: Int) : ObjectPool<ByteBuffer>(poolSize) {

    override fun prepare(instance: ByteBuffer) = instance.also {
        // clear resets position and limit so a reused buffer starts empty, and order undoes any
        // byte order a previous user set.
        it.clear()
        it.order(ByteOrder.BIG_ENDIAN)
    }

    override fun create(): ByteBuffer {
        return ByteBuffer.allocateDirect(capacity)
    }

    override fun validate(instance: ByteBuffer) {
        check(instance.capacity() == capacity)
        check(instance.isDirect)
    }
}
