package talnolor

import androidx.compose.runtime.collection.mutableVectorOf
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

/**
 * A collection of pending bring-into-view requests.
 */
internal class BringIntoViewRequester {

    /**
     * The pending requests. A request whose bounds lie within those of another request
     * is kept after that request.
     */
    private val pendingRequests = mutableVectorOf<BringIntoViewRequest>()

    /**
     * Cancels all [BringIntoViewRequest]s with the given cause.
     * Their cancellation handlers empty the list of pending requests.
     */
    fun cancelAll(e: Throwable?) {
        // map first copies the continuations into a separate list, so handlers removing entries do
        // not disturb this iteration.
        pendingRequests
            .map(BringIntoViewRequest::continuation)
            .forEach { it.cancel(e) }
        // Each cancellation handler removes its own request, so once every continuation is
        // cancelled the vector must be empty.
        check(pendingRequests.isEmpty())
    }

    /**
     * Enqueues the specified bringIntoView request.
     *
     * @return true if the request was enqueued, false if the request was ignored
     */
    fun enqueueRequest(request: BringIntoViewRequest): Boolean {
        // A request without current bounds has nothing to bring into view. It is resumed at once
        // and not queued.
        val requestBounds = request.currentBounds() ?: run {
            request.continuation.resume(Unit)
            return false
        }

        // The handler is registered before insertion, so a cancelled request always leaves the
        // queue.
        request.continuation.invokeOnCancellation {
            pendingRequests.remove(request)
        }
        for (index in pendingRequests.size - 1 downTo 0) {
            val otherBounds = pendingRequests[index].currentBounds() ?: continue
            val intersection = requestBounds.intersect(otherBounds)
            // An intersection equal to requestBounds means the new bounds lie within the other's.
            if (intersection == requestBounds) {
                // The new request lies within this one, so it goes right after it.
                pendingRequests.add(index + 1, request)
                return true
            }
            if (intersection != otherBounds) {
                val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                for (i in pendingRequests.size - 1 downTo index) {
                    pendingRequests[index].continuation.cancel(cause)
                }
            }
        }
        // No pending request contains the new one, so it goes first.
        pendingRequests.add(0, request)
        return true
    }

    /**
     * Resumes all pending requests in order and clears the request list.
     */
    fun resumeAll() {
        pendingRequests.forEach { it.continuation.resume(Unit) }
        pendingRequests.clear()
    }
}
