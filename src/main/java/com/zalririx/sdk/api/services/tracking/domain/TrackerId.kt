/*
 * Public identifier interface for trackers. Its create factory builds a TrackerIdRest from the
 * internal package, so callers only ever see the TrackerId type.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.internal.services.tracking.domain.TrackerIdRest

/**
 * Identifier of a tracker.
 */
public interface TrackerId {
    /**
     * Underlying value of the identifier.
     */
    public fun value(): String

    public companion object {
        /**
         * Creates a tracker identifier.
         * @param value The tracker id.
         */
        @JvmStatic
        public fun create(value: String): TrackerId {
            return TrackerIdRest(value)
        }
    }
}
