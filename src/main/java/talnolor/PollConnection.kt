/*
 * Handles one press: it consumes the first down, then waits up to timeoutMs for the release and
 * consumes that too. If the pointer stays down longer than that, onError runs and all further
 * events are swallowed until every pointer has lifted.
 */
package talnolor

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException

suspend fun AwaitPointerEventScope.pollConnection(timeoutMs: Long, onError: () -> Unit) {
    awaitFirstDown().consume()
    try {
        // A null result means the gesture was cancelled, so there is nothing to consume.
        withTimeout(timeoutMs) { waitForUpOrCancellation() }?.consume()
    } catch (ex: PointerEventTimeoutCancellationException) {
        onError()
        // Consume all further events until no pointer is pressed anymore
        do {
            val event = awaitPointerEvent()
            event.changes.forEach { it.consume() }
        } while (event.changes.any { it.pressed })
    }
}
