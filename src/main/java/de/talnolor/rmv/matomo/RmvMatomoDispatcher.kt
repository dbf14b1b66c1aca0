/*
 * Replaces Matomo's network sending: every tracked event is stored in the Room table, and
 * uploading is left to a periodic WorkManager job. submit inserts on the supplied scope and then
 * makes sure the unique upload job exists, while clear empties the table. Mode, interval, dry run
 * and forced dispatch are fixed or ignored; timeout and gzip are only stored and returned.
 */
package de.talnolor.rmv.matomo

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.concurrent.futures.await
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.matomo.sdk.TrackMe
import org.matomo.sdk.dispatcher.DispatchMode
import org.matomo.sdk.dispatcher.Dispatcher
import org.matomo.sdk.dispatcher.Packet
import talnolor.RmvMatomoTrackingEventDao

class RmvMatomoDispatcher(private val dao: RmvMatomoTrackingEventDao, private val workManager: WorkManager, private val scope: CoroutineScope) : Dispatcher {

    private var connectionTimeOut = 5000
    private var dispatchGzipped = false
    /**
     * Used both as the repeat interval and as the initial delay, so the first upload runs about 30
     * minutes after scheduling.
     */
    private val scheduleDurationInMinutes: Long
        get() = 30L

    override fun getConnectionTimeOut() = connectionTimeOut

    override fun getDispatchGzipped() = dispatchGzipped

    override fun getDispatchMode(): DispatchMode {
        return DispatchMode.ALWAYS
    }

    override fun getDispatchInterval(): Long {
        return 0
    }

    override fun getDryRunTarget(): MutableList<Packet> {
        return mutableListOf()
    }

    override fun submit(trackMe: TrackMe?) {
        trackMe?.let {
            scope.launch {
                dao.insert(trackMe.toRmvMatomoTrackingEventEntity())

                val workInfos = workManager.getWorkInfosForUniqueWork("matomo_event_worker").await()
                // Schedules only when no job is waiting or running, so a cancelled or failed job
                // gets replaced; KEEP also leaves a pending job untouched if two submits race.
                if (workInfos.none { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }) {
                    // Repeats every 30 minutes with a 10-minute flex window and runs only while a
                    // network connection is available.
                    val work = PeriodicWorkRequest.Builder(RmvMatomoUploadWorker::class.java, Duration.ofMinutes(scheduleDurationInMinutes), Duration.ofMinutes(10L))
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )

                    workManager.enqueueUniquePeriodicWork(
                        "matomo_event_worker",
                        ExistingPeriodicWorkPolicy.KEEP,
                        work
                            .setInitialDelay(Duration.ofMinutes(scheduleDurationInMinutes))
                            .build()
                    )
                }
            }
        }
    }

    /**
     * The delete is launched, not awaited; let and run discard the Job so the override returns
     * Unit.
     */
    override fun clear() = scope.launch {
        dao.clear()
    }.let { }.run { }

    override fun setConnectionTimeOut(connectionTimeOut: Int) {
        this.connectionTimeOut = connectionTimeOut
    }

    override fun setDispatchInterval(dispatchInterval: Long) {}

    override fun setDispatchGzipped(dispatchGzipped: Boolean) {
        this.dispatchGzipped = dispatchGzipped
    }

    override fun setDispatchMode(dispatchMode: DispatchMode?) {}

    override fun setDryRunTarget(dryRunTarget: MutableList<Packet>?) {}

    override fun forceDispatchBlocking() {}

    override fun forceDispatch(): Boolean = true
}
