package talnolor

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking

/**
 * Tries to send an Element right away and, if that fails, blocks the current
 * thread on [SendChannel.send] until that operation completes.
 *
 * @param element The Element to be published
 * @receiver The channel onto which to publish the element
 *
 * @return [ChannelResult.success] when successful, otherwise [ChannelResult.closed]
 *         wrapping the exception thrown by [SendChannel.send]
 */
@OptIn(InternalCoroutinesApi::class)
fun <E> SendChannel<E>.awaitResult(element: E): ChannelResult<Unit> {
    // Fast path: trySend never suspends. Only when it fails does the call fall back to
    // runBlocking, which blocks the calling thread until a receiver takes the element or the
    // channel closes.
    return trySend(element).takeUnless { it.isFailure }
        ?:
        // The element could not be sent right away. Block, send it, and then wrap
        // the outcome into a ChannelResult
        runBlocking {
            // runCatching catches any exception from send, including a closed channel, and passes
            // it on as the cause.
            val result = runCatching { send(element) }
            if (result.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed(result.exceptionOrNull())
        }

}
