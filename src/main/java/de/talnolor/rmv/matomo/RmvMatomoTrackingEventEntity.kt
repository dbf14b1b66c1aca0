/*
 * Immutable value holding an id, a timestamp and a map of query parameters.
 */
package de.talnolor.rmv.matomo

import androidx.annotation.Keep

@Keep
data class RmvMatomoTrackingEventEntity(val id: Long, val timestamp: Long, val queryParams: Map<String, String>)
