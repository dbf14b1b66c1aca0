/*
 * Coroutine block that writes a copy of a shared packet into one channel; PipeUtils runs it
 * alongside CopyToSecondChannel.
 */
package talnolor

import io.ktor.utils.io.ByteChannel
import talnolor.ByteReadPacket
import kotlinx.coroutines.CoroutineScope

class CopyToFirstChannel(val channel: ByteChannel, val packet: ByteReadPacket) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        channel.writePacket(packet.copy())
    }
}
