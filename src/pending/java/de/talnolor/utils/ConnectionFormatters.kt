/*
 * Builds optional display texts for connection sections: the wait-time range between alternative
 * departures, and the distance with travel time. Each returns null when its input data is missing.
 */
package de.talnolor.utils

import de.talnolor.model.ConSection
import de.talnolor.model.JourneyConSection
import de.talnolor.resources.StringResource
import de.talnolor.resources.Text

val JourneyConSection.alternativesText: Text?
    get() {
        val alt1 = journey.frequency?.shortestWaitTime
        val alt2 = journey.frequency?.longestWaitTime
        // Two differing wait times give the range text, for example 5 and 10. Equal values fall
        // through and are shown once.
        return if (alt1 != null && alt2 != null && alt1 != alt2) {
            Text.FromResource(
                StringResource.connection_details_description_alternatives_range,
                alt1,
                alt2
            )
        } else {
            val alt = alt1 ?: alt2
            if (alt != null) {
                Text.FromResource(StringResource.connection_details_description_alternatives, alt)
            } else {
                null
            }
        }
    }

fun ConSection.distanceText(distanceFormatter: LazyDistanceFormatter): Text? {
    val duration = durationInSeconds
    // A distance of -1 or an unknown duration means no text is produced.
    if (this.distance == -1 || duration == null) {
        return null
    }
    // The duration is integer-divided to minutes, so 150 seconds shows as 2.
    return Text.FromResource(
        StringResource.connection_details_text_travel_distance,
        distanceFormatter.formatDistanceText(this.distance),
        duration / 60
    )
}
