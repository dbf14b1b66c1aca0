/*
 * The tracking events of each tracker that are not yet sent, in the order they happened. Each
 * event gets a persistence id, so a sent batch can be removed up to its last event.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.SortedEventsBatch
import com.zalririx.sdk.internal.domains.events.TrackingEvent

internal class TrackingEventStore {
    private val events = mutableMapOf<String, MutableList<TrackingEvent>>()
    private var nextId = 1L

    @Synchronized
    fun add(trackerId: TrackerId, event: TrackingEvent) {
        event.persistenceId = nextId++
        events.getOrPut(trackerId.value()) { mutableListOf() }.add(event)
    }

    @Synchronized
    fun pending(trackerId: TrackerId): SortedEventsBatch =
        SortedEventsBatch(events[trackerId.value()].orEmpty().sortedBy { it.persistenceId })

    @Synchronized
    fun removeUpTo(trackerId: TrackerId, persistenceId: Long) {
        events[trackerId.value()]?.removeAll { it.persistenceId <= persistenceId }
    }

    @Synchronized
    fun clear(trackerId: TrackerId) {
        events.remove(trackerId.value())
    }
}
