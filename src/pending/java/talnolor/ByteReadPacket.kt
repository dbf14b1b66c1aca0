/*
 * Wraps an already complete chain of packet buffers as readable input. The init block marks that
 * no further chunks will arrive and prepareReadHead supplies none, so reading ends with the given
 * chain. The copy is built from a compacted chain with the same remaining size and pool.
 */
package talnolor

public class ByteReadPacket(
    head: PacketBuffer,
    remaining: Long,
    pool: ReleasableBuffer
) : PacketInput(head, remaining, pool) {
    init {
        markNoMoreChunksAvailable()
    }

    override fun prepareReadHead(): PacketBuffer? = null
    override fun release() {}

    override fun toString(): String = "ByteReadPacket(${remainingSize()} bytes remaining)"

    public fun copy(): ByteReadPacket {
        return ByteReadPacket(compactChain(headChain()), remainingSize(), bufferPool())
    }

    public constructor(head: PacketBuffer, pool: ReleasableBuffer) : this(head, chainSize(head), pool)

    public companion object {
        public val Empty: ByteReadPacket = ByteReadPacket(PacketBuffer.empty(), 0, PacketBuffer.emptyPool())
    }
}
