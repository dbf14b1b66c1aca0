/*
 * Decodes a WebSocket close frame into a CloseReason: the first two bytes give the close code and
 * the rest is read as text.
 */
package talnolor

import io.ktor.utils.io.core.BytePacketBuilder
import talnolor.ByteReadPacket
import io.ktor.utils.io.core.readShort
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.core.writeFully
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame

public fun Frame.Close.decodePacket(): CloseReason? {
    // Frames shorter than the two-byte code yield null, for example an empty close frame.
    if (this.data.size < 2) return null

    val packet: ByteReadPacket
    val p = BytePacketBuilder()
    try {
        p.writeFully(this.data)
        packet = p.build()
    } catch (e: Throwable) {
        // If copying fails, the builder is released before the error propagates.
        p.release()
        throw e
    }

    val code = packet.readShort()
    val payload = packet.readText()
    return CloseReason(code, payload)
}
