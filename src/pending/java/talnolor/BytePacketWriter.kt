/*
 * Packet output whose append calls return this writer, so writes chain, and which turns the
 * written chunks into a BytePacket.
 */
package talnolor

import java.nio.ByteBuffer

class BytePacketWriter(
        pool: ReleasableBuffer = PacketChunk.defaultPool()
) : PacketOutput(pool) {

    override fun append(c: Char): BytePacketWriter {
        return super.appendChar(c) as BytePacketWriter
    }

    override fun append(sequence: CharSequence?): BytePacketWriter {
        return super.appendChars(sequence) as BytePacketWriter
    }

    override fun appendRange(sequence: CharSequence?, startIndex: Int, endIndex: Int): BytePacketWriter {
        return super.appendRange(sequence, startIndex, endIndex) as BytePacketWriter
    }

    /**
     * The byte count is read before the packet is built; when there is no first buffer an empty
     * packet is returned instead.
     */
    fun toPacket(): BytePacket {
        val bytesWritten = this.bytesWritten

        return firstBuffer()?.let { source ->
            BytePacket(source, bytesWritten, remainingLimit())
        } ?: BytePacket.empty()
    }
    val bytesWritten: Int
        get() = writtenBytes

    override fun toString(): String = "BytePacketBuilder($bytesWritten bytes written)"

    override fun release() {
        // nothing to release
    }

    override fun writeBuffer(source: ByteBuffer, start: Int, end: Int) {
    }

    /**
     * The Appendable overload goes through appendRange, so both paths return this writer.
     */
    override fun append(sequence: CharSequence?, startIndex: Int, endIndex: Int): Appendable {
        return appendRange(sequence, startIndex, endIndex)
    }

}
