/*
 * Splits one byte channel into two output channels that each receive every byte. A coroutine
 * launched in the caller's scope reads chunks from the input and writes a copy of each chunk to
 * both outputs before reading the next. Failure of the input or the copying cancels the input and
 * both outputs; otherwise both outputs are closed when the input ends.
 */
package talnolor

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.core.readBytes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

object PipeUtils {
    @JvmStatic
    fun createChannelPair(
        originalIn: ByteReadChannel,
        scope: CoroutineScope
    ): Pair<ByteReadChannel, ByteReadChannel> {
        // autoFlush makes written bytes readable on the outputs without an explicit flush.
        val out1 = ByteChannel(autoFlush = true)
        val out2 = ByteChannel(autoFlush = true)

        val job = scope.launch {
            try {
                while (!originalIn.isClosedForRead) {
                    // Reads at most 4096 bytes per round; use releases the packet only after
                    // awaitAll confirms both copies are written, so a slow reader on either output
                    // holds back the other.
                    originalIn.readRemaining(4096L).use { packet ->
                        listOf(
                            async(block = CopyToFirstChannel(out1, packet)),
                            async(block = CopyToSecondChannel(out2, packet))
                        ).awaitAll()
                    }
                }

                // Rethrowing the input's close cause sends it to the catch block, which passes the
                // same error on to both outputs.
                originalIn.closedCause?.let { cause ->
                    throw cause
                }
            } catch (e: Throwable) {
                originalIn.cancel(e)
                out1.cancel(e)
                out2.cancel(e)
            } finally {
                out1.close()
                out2.close()
            }
        }

        // Covers cancellation of the launched job itself, for example when the scope is cancelled,
        // by cancelling both outputs with that cause.
        job.invokeOnCompletion { e ->
            if (e != null) {
                out1.cancel(e)
                out2.cancel(e)
            }
        }

        return Pair(out1, out2)
    }

    @JvmStatic
    suspend fun readRemainingBytes(channel: ByteReadChannel): ByteArray {
        // Suspends until the channel is closed, then returns everything read as a single array.
        return channel.readRemaining().readBytes()
    }
}
