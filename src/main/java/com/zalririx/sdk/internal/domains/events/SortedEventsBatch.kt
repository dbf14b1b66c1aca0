/*
 * Holds tracking events whose last element is treated as carrying the highest persistence id.
 */
package com.zalririx.sdk.internal.domains.events

internal data class SortedEventsBatch(val events: List<TrackingEvent> = listOf()) {

    fun isEmpty() = events.isEmpty()

    /**
     * Returns -1 for an empty batch.
     */
    fun maxPersistenceId(): Long = events.lastOrNull()?.persistenceId ?: -1

    inline fun <reified T> containsEvent(): Boolean =
        events.any { it is T }
}
