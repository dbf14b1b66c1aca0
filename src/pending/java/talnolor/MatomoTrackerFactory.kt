/*
 * Each create call returns a new MatomoEventDispatcher built from the injected database's event
 * DAO, the injected WorkManager and DefaultDispatchContext.
 */
package talnolor

import de.talnolor.rmv.matomo.RmvMatomoTrackingEventDb
import androidx.work.WorkManager

class MatomoTrackerFactory(
    private val matomoEventDb: RmvMatomoTrackingEventDb,
    private val workManager: WorkManager,
) : RequestFactoryProvider {
    override fun create(tracker: RequestContext): Request {
        return MatomoEventDispatcher(matomoEventDb.matomoEventDao, workManager, DefaultDispatchContext)
    }
}
