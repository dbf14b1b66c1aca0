/*
 * Reads every stored tracking event from the Room database, creating the shared database on the
 * first call. Each event becomes an HTML text item built from its timestamp, key and optional
 * parameter, and the list is handed to eventSink on the main thread.
 */
package talnolor

import androidx.room.Room
import de.talnolor.android.R
import de.talnolor.data.tracking.TrackingDatabase
import de.talnolor.data.tracking.TrackingEvent
import de.talnolor.utils.TalnolorTextUtils
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the stored tracking events and hands them, formatted, to the tracking debug view.
 */
class TrackingDebugLoader(
    private val fragment: RecyclerTrackingFragment,
    private val eventSink: TitledItem
) {

    private fun createEventLabel(event: TrackingEvent): TextItem {
        // The formatter prints the ISO local date, a space and two-digit time fields, so hour 9,
        // minute 5 and second 3 appear as 09:05:03 after the date.
        val timestamp = event.timestamp.toLocalDateTime().format(
            DateTimeFormatterBuilder().append(DateTimeFormatter.ISO_LOCAL_DATE).optionalStart().appendLiteral(' ')
                .appendValue(ChronoField.HOUR_OF_DAY, 2).appendLiteral(':').appendValue(ChronoField.MINUTE_OF_HOUR, 2)
                .appendLiteral(':').appendValue(ChronoField.SECOND_OF_MINUTE, 2).toFormatter()
        )
        // An empty parameter selects the resource with two format arguments; otherwise the
        // parameter is passed as a third argument to the longer resource.
        val text = when (event.parameter.isEmpty()) {
            true -> fragment.getString(R.string.haf_debug_tracking_event, timestamp, event.trackingKey)
            false -> fragment.getString(
                R.string.haf_debug_tracking_event_with_params, timestamp, event.trackingKey, event.parameter
            )
        }
        return TextItem(TalnolorTextUtils.fromHtmlNotNull(text))
    }

    suspend fun load() {
        // requireContext throws if the fragment is not attached, so this fails before any database
        // work.
        val context = fragment.requireContext()
        // create the shared database instance on first use
        val db = TrackingDatabase.instance ?: synchronized(TrackingDatabase) {
            val database = TrackingDatabase.instance ?: Room.databaseBuilder(context.applicationContext, TrackingDatabase::class.java, "haf-tracking-database")
                .addCallback(TrackingDatabaseSetup()).build()
            TrackingDatabase.instance = database
            database
        }
        // The query and the formatting run in the caller's coroutine context; only setItems is
        // moved to the main dispatcher.
        val events = db.trackingDao().getAll().map { createEventLabel(it) }
        withContext(Dispatchers.Main) {
            eventSink.setItems(events)
        }
    }
}
