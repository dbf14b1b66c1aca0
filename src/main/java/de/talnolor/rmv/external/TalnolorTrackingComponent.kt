/*
 * Sets up a Matomo tracker when tracking is allowed, storing events in a Room database whose DAO
 * is passed to a custom dispatcher factory. init does nothing while a tracker exists.
 * setTrackingAllowed saves the choice and then either calls init, or flushes queued events and
 * drops the tracker. Any exception during setup is printed and leaves tracker null, though db and
 * matomoEventDao may already be set.
 */
package de.talnolor.rmv.external

import android.content.Context
import androidx.annotation.Keep
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.work.WorkManager
import de.talnolor.android.R
import de.talnolor.app.AppState
import de.talnolor.rmv.matomo.RmvMatomoTrackingEventDb
import talnolor.MatomoEventDao
import de.talnolor.rmv.matomo.RmvMatomoDispatcherFactory
import talnolor.trackingDataStore
import talnolor.userIdKey
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder

@Keep
class TalnolorTrackingComponent {
    @Keep
    var tracker: Tracker? = null
        private set
    var matomoEventDao: MatomoEventDao? = null
        private set
    private var db: RmvMatomoTrackingEventDb? = null

    fun init(context: Context) {
        // A second call after a successful setup does nothing. After setTrackingAllowed(false) the
        // tracker is null again, so init rebuilds it.
        if (tracker != null) {
            return
        }

        try {
            // Only the first URL and site id are used; an empty array throws and is caught below,
            // leaving tracking off. The setting rmv.matomo.url (a system property) names another upload URL.
            val matomoUrl = System.getProperty("rmv.matomo.url") ?: context.resources.getStringArray(R.array.haf_piwik_urls)[0]
            val siteId = context.resources.getIntArray(R.array.haf_piwik_ids)[0]

            if (!isTrackingAllowed() || matomoUrl == null) {
                return
            }

            // The database is built once and reused on later init calls, even after tracking was
            // turned off.
            val db = this.db ?: Room.databaseBuilder(
                context.applicationContext,
                RmvMatomoTrackingEventDb::class.java,
                "matomo_events"
            )
                .build().also { this.db = it }
            matomoEventDao = db.matomoEventDao

            val trackerBuilder = TrackerBuilder.createDefault(matomoUrl, siteId)

            val trackerManager = Matomo.getInstance(context.applicationContext)
            val workManager = WorkManager.getInstance(context)
            // The dispatcher factory is registered on the Matomo instance before the tracker is
            // built from that instance.
            trackerManager.setDispatcherFactory(RmvMatomoDispatcherFactory(db, workManager))

            val piwikTracker = trackerBuilder.build(trackerManager)

            // Get or generate user ID
            if (piwikTracker.getUserId() == null) {
                // runBlocking waits on the calling thread for the first stored value.
                var userId = runBlocking { context.trackingDataStore.data.firstOrNull()?.get(userIdKey) }
                if (userId == null) {
                    val newUserId = UUID.randomUUID().toString()
                    // The new id is saved in the background. It is used right away, before the
                    // write is known to have finished.
                    GlobalScope.launch {
                        context.trackingDataStore.edit { it[userIdKey] = newUserId }
                    }
                    userId = newUserId
                }
                piwikTracker.setUserId(userId)
            }
            tracker = piwikTracker
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Keep
    fun isTrackingAllowed(): Boolean {
        return AppState.getInstance().isTrackingEnabled
    }

    @Keep
    fun setTrackingAllowed(context: Context, allow: Boolean) {
        AppState.getInstance().settingsStorage.put("tracking", if (allow) "1" else "0")

        if (allow) {
            init(context)
        } else {
            GlobalScope.launch {
                // Queued events are dispatched asynchronously, while the tracker reference is
                // cleared at once. db and matomoEventDao stay set.
                matomoEventDao?.dispatchEvents()
            }
            tracker = null
        }
    }
}
