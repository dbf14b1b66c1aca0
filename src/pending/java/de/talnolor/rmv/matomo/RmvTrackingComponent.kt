/*
 * Process-wide holder that sets up the event database and the Matomo tracker and exposes the
 * tracker to the tracking helpers. init must run before tracking; until then, and after
 * clearTracking, tracker is null, so events are dropped.
 */
package de.talnolor.rmv.matomo

import android.content.Context
import androidx.room.Room
import androidx.work.WorkManager
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder

class RmvTrackingComponent {

    private var database: RmvMatomoTrackingEventDb? = null
    var tracker: Tracker? = null
        private set
    internal var matomoEventDao: RmvMatomoEventDao? = null

    fun init(context: Context, url: String, siteId: Int) {
        // Reuses an existing database, so repeated init calls open only one Room instance.
        database = database ?: Room.databaseBuilder(context.applicationContext, RmvMatomoTrackingEventDb::class.java, "matomo_events").build()
        matomoEventDao = database?.trackingEntityDao
        TrackerBuilder.createDefault(url, siteId).build(Matomo.getInstance(context.applicationContext).apply {
            this?.setDispatcherFactory(RmvMatomoDispatcherFactory(database!!, WorkManager.getInstance(context)))
        }).apply {
            // Assigns a random UUID as the user id when the tracker has none.
            if (userId == null) {
                userId = UUID.randomUUID().toString()
            }
            tracker = this
        }
    }

    fun clearTracking() {
        GlobalScope.launch {
            matomoEventDao?.clear()
        }
        tracker = null
    }

    companion object {
        private val lazyInstance = lazy { RmvTrackingComponent() }
        val instance by lazyInstance
    }
}
