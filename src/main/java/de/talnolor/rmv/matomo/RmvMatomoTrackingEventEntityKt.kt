/*
 * Converts a Matomo TrackMe into a new database entity stamped with the current time.
 */
@file:JvmName("RmvMatomoTrackingEventEntityKt")

package de.talnolor.rmv.matomo

import org.matomo.sdk.TrackMe

fun TrackMe.toRmvMatomoTrackingEventEntity() =
    RmvMatomoTrackingEventEntity(
        0L,
        System.currentTimeMillis(),
        toMap()
    )
