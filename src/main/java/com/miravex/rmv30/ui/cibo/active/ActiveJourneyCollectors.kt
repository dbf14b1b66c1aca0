/*
 * The collectors that collectJourneyFlow and collectLocationCheckOutDelay hand each value to: they
 * pass it on to the active-journey fragment (onJourneyEmitted, onLocationDataNotification).
 */
package com.miravex.rmv30.ui.cibo.active

import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.ui.cibo.LocationDataNotification

internal class JourneyCollector(private val fragment: CiboActiveJourneyFragment) {
    suspend fun collectJourney(journey: CiboJourney) = fragment.onJourneyEmitted(journey)
}

internal class LocationCheckOutDelayCollector(private val fragment: CiboActiveJourneyFragment) {
    suspend fun collectLocationCheckOutDelay(notification: LocationDataNotification) =
        fragment.onLocationDataNotification(notification)
}

internal fun journeyCollector(fragment: CiboActiveJourneyFragment) = JourneyCollector(fragment)

internal fun locationCheckOutDelayCollector(fragment: CiboActiveJourneyFragment) = LocationCheckOutDelayCollector(fragment)
