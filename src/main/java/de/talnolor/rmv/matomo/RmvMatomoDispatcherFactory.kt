/*
 * Matomo dispatcher factory that gives each tracker a RmvMatomoDispatcher backed by the shared
 * event database's DAO and WorkManager, running its database work in GlobalScope.
 */
package de.talnolor.rmv.matomo

import androidx.work.WorkManager
import kotlinx.coroutines.GlobalScope
import org.matomo.sdk.Tracker
import org.matomo.sdk.dispatcher.Dispatcher
import org.matomo.sdk.dispatcher.DispatcherFactory

class RmvMatomoDispatcherFactory(private val matomoEventDb: RmvMatomoTrackingEventDb, private val workManager: WorkManager) : DispatcherFactory {
    override fun build(tracker: Tracker): Dispatcher {
        return RmvMatomoDispatcher(matomoEventDb.matomoEventDao, workManager, GlobalScope)
    }
}
