/*
 * Uploads queued tracking events in the background: it first prunes events older than one day,
 * then bundles the rest into packets and sends them in order, deleting each packet's events only
 * after that packet is sent. A missing event store is the only case reported as failure; every
 * other outcome, including exceptions and a stop request, reports success.
 */
package de.talnolor.rmv.matomo

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import de.talnolor.rmv.TalnolorComponentProvider
import talnolor.MatomoEvent
import talnolor.MatomoPacketBuilder
import talnolor.MatomoPacketSender
import talnolor.WorkScheduler
import java.util.concurrent.TimeUnit

class RmvMatomoUploadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val trackingComponent = TalnolorComponentProvider.trackingComponent

    init {
        trackingComponent.init(context)
    }

    override fun doWork(): Result {
        return try {
            val eventDao = trackingComponent.matomoEventDao ?: return Result.failure()
            // delete old entries
            eventDao.deleteOlderThan(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
            val tracker = trackingComponent.tracker ?: return Result.success()
            val events = eventDao.getAll()

            if (events.isEmpty()) {
                // With nothing left to send, the unique work under this name is cancelled.
                WorkScheduler.getInstance(applicationContext).cancelUniqueWork("matomo_event_worker")
                return Result.success()
            }

            if (isStopped) return Result.success()
            val bundler = MatomoPacketBuilder(tracker.apiUrl)
            val bundledEventIndexList = bundler.buildPackets(events.map { MatomoEvent(it.queryParams) })

            // each packet covers the next eventCount() stored events, in order
            var index = 0
            // Pairs each packet with its slice of events in packet order; for counts 3 and 2 the
            // slices are events 0–2 and 3–4.
            val eventsToIndicesMap = bundledEventIndexList.associateWith {
                val eventList = events.subList(index, index + it.eventCount)
                index += it.eventCount
                eventList
            }

            val trackService = MatomoPacketSender()
            trackService.setTimeout(tracker.dispatchTimeout.toLong())
            for ((bundledEvent, events) in eventsToIndicesMap) {
                if (isStopped) return Result.success()

                // A failed send ends the run, so this packet's events and all later ones stay
                // stored.
                if (!trackService.send(bundledEvent)) {
                    return Result.success()
                }
                eventDao.delete(events)
            }
            return Result.success()
        } catch (e: Exception) {
            return Result.success()
        }
    }
}
