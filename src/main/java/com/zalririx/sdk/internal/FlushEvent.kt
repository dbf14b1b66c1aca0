/*
 * A report of a flushing worker about a tracker.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

data class FlushEvent(val type: FlushEventType, val trackerId: TrackerId)
