package talnolor

import androidx.room.Room
import de.talnolor.data.tracking.TrackingDatabase
import de.talnolor.data.tracking.TrackingEvent
import de.talnolor.tracking.DebugTracker
import kotlinx.coroutines.CoroutineScope

/**
 * Stores one event of the [DebugTracker] in the shared tracking database, the log the tracking debug view reads;
 * the database is built on first use as [TrackingDebugLoader] builds it.
 */
class SendEventCoroutine(
    private val tracker: DebugTracker,
    private val event: TrackingEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val db = TrackingDatabase.instance ?: synchronized(TrackingDatabase) {
            TrackingDatabase.instance ?: Room.databaseBuilder(tracker.context.applicationContext, TrackingDatabase::class.java, "haf-tracking-database")
                .addCallback(TrackingDatabaseSetup()).build()
                .also { TrackingDatabase.instance = it }
        }
        db.trackingDao().insert(event)
    }
}
