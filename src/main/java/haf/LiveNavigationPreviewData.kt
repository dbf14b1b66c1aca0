/*
 * Holds fixed sample values for the layout editor's previews, with no state; each call builds new
 * objects, and only the notes depend on the argument.
 */
package haf

import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.trip.Note
import com.siemens.live.navigation.core.domain.model.trip.NoteType
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.model.trip.OriginDestinationType

/** Sample live-navigation values for the layout editor's preview of the library's views. */
object LiveNavigationPreviewData {

    /** A sample destination stop; with [hasWarningsOrFurtherInformation] it carries a hint note. */
    fun originDestination(hasWarningsOrFurtherInformation: Boolean): OriginDestination = OriginDestination(
        name = "Frankfurt (Main) Hauptbahnhof",
        type = OriginDestinationType.STOP_STATION,
        time = "12:30",
        date = "2025-01-01",
        timezone = null,
        realTimeTime = null,
        realTimeDate = null,
        latitude = 50.107,
        longitude = 8.663,
        platform = null,
        realTimePlatform = null,
        notes = if (hasWarningsOrFurtherInformation) {
            // The hint note spans no stop range, since both stop indexes are null.
            listOf(Note(key = null, type = NoteType.HINT, startStopIndex = null, endStopIndex = null, text = "Hint", shortText = "Hint"))
        } else {
            // Without warnings the notes are null rather than an empty list, so a preview shows
            // the case of a stop with no notes at all.
            null
        },
    )

    /**
     * 15 × 60 × 1000 = 900,000 ms, a 15-minute duration, shown with the same "12:30" as the sample
     * stop's time.
     */
    fun estimatedTimeOfArrival(): EstimatedTimeOfArrival = EstimatedTimeOfArrival(formattedTime = "12:30", durationInMillis = 15 * 60 * 1000L)
}
