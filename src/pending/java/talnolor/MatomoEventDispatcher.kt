/*
 * Stores Matomo tracking events locally and schedules their upload. track launches a coroutine on
 * the given scope that saves the event with the current timestamp through the DAO. It then looks
 * up the unique work named matomo_event_worker and enqueues a periodic upload worker if none is
 * active. That worker repeats every dispatchIntervalMinutes with a 10-minute flex window, needs a
 * connected network, and first runs after one full interval. onFlush does nothing.
 */
package talnolor

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import de.talnolor.app.MainConfig
import de.talnolor.rmv.matomo.RmvMatomoTrackingEventEntity
import de.talnolor.rmv.matomo.RmvMatomoUploadWorker
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MatomoEventDispatcher(
    private val dao: MatomoEventDao,
    private val workManager: WorkManager,
    private val scope: CoroutineScope,
) : Request {

    /**
     * The interval is read from config once, when the dispatcher is constructed, and defaults to
     * 30 minutes.
     */
    private val dispatchIntervalMinutes =
        MainConfig.getInstance().getLong("RMV_MATOMO_DISPATCH_INTERVAL", 30)

    private var maxQueueSize = 5000

    override fun getMaxQueueSize(): Int {
        return maxQueueSize
    }

    override fun onFlush(flushEvent: FlushEvent?) {
        // noop
    }

    override fun track(event: TrackerConfig?) {
        // Null events are dropped without launching anything.
        event?.let {
            scope.launch {
                dao.insert(
                    RmvMatomoTrackingEventEntity(
                        0L,
                        System.currentTimeMillis(),
                        event.toMap()
                    )
                )

                val workers = workManager
                    .getWorkInfosForUniqueWork("matomo_event_worker")
                    .await()

                val hasActiveWorker = workers.any {
                    it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING
                }

                // Only ENQUEUED or RUNNING work counts as active, so a cancelled or failed worker
                // does not block a new request.
                if (!hasActiveWorker) {
                    workManager.enqueueUniquePeriodicWork(
                        "matomo_event_worker",
                        ExistingPeriodicWorkPolicy.KEEP,
                        PeriodicWorkRequest.Builder(
                            RmvMatomoUploadWorker::class.java,
                            Duration.ofMinutes(dispatchIntervalMinutes),
                            Duration.ofMinutes(10),
                        )
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            )
                            .setInitialDelay(Duration.ofMinutes(dispatchIntervalMinutes))
                            .build()
                    )
                }
            }
        }
    }
}
