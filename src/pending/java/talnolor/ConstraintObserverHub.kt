/*
 * Passes each dispatched event, null included, to every observer in jobs in insertion order.
 */
package talnolor

import androidx.compose.runtime.collection.mutableVectorOf

internal class ConstraintObserverHub : ConstraintDispatcher {
    val jobs = mutableVectorOf<ConstraintObserver>()

    override suspend fun dispatch(event: ConstraintEvent?) {
        jobs.forEach { it.onEvent(event) }
    }
}
