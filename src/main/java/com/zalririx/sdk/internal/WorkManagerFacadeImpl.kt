/*
 * Schedules the SDK's background work with WorkManager: flushing a tracker's events (one work per
 * tracker, rescheduled after each run), the delivery of late events, and sending telemetry.
 */
package com.zalririx.sdk.internal

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.flushing.workmanager.FlushingWorker
import com.zalririx.sdk.internal.services.tracking.flushing.workmanager.SchedulingWorker
import com.zalririx.sdk.internal.telemetry.TelemetryWorker
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Wraps WorkManager for the SDK's background work. Flushing is scheduled as unique work named per
 * tracker, so each new schedule for a tracker takes the place of the one already queued. Telemetry
 * is one unique chain. Late-event scheduling is plain, unnamed work.
 */
class WorkManagerFacadeImpl(val workManager: WorkManager) : WorkManagerFacade {
    /**
     * Needs a connected network. Flushing and telemetry requests use it; the late-event request
     * built in scheduleLateEvents does not, so that worker may run offline.
     */
    private val network = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    /**
     * Puts the tracker id, the interval in milliseconds and the late flag into the worker's input.
     * The first run waits 0 ms when startImmediately is set and one whole interval otherwise; for
     * example, a 30 s interval without startImmediately gives a 30000 ms delay. Returns the
     * request id, so callers can observe this exact run.
     */
    fun schedule(trackerId: TrackerId, interval: Duration, startImmediately: Boolean, lateEvents: Boolean): UUID {
        val request = OneTimeWorkRequest.Builder(FlushingWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("TRACKER_ID_KEY", trackerId.value())
                    .putLong("INTERVAL_KEY", interval.toMillis())
                    .putBoolean("LATE_EVENTS_KEY", lateEvents)
                    .build()
            )
            .setInitialDelay(if (startImmediately) 0L else interval.toMillis(), TimeUnit.MILLISECONDS)
            .setConstraints(network)
            .addTag("FLUSHING_WORK_TAG")
            .build()
        // With REPLACE, a flush for the same tracker that is still pending or running is cancelled
        // and this request takes its place. At most one flush is queued per tracker.
        workManager.enqueueUniqueWork(flushingName(trackerId), ExistingWorkPolicy.REPLACE, request)
        return request.id
    }

    /**
     * Always waits one full interval and never carries the late flag. Because it goes through
     * schedule, it also replaces any flush still queued for the tracker.
     */
    fun reschedule(trackerId: TrackerId, interval: Duration) {
        schedule(trackerId, interval, startImmediately = false, lateEvents = false)
    }

    /**
     * Cancels only the unique flushing work of this tracker. SchedulingWorker requests have no
     * unique name, so they are not affected.
     */
    fun cancelFlushing(trackerId: TrackerId) {
        workManager.cancelUniqueWork(flushingName(trackerId))
    }

    /**
     * Events of a closed tracker that could not be sent: a SchedulingWorker schedules their
     * delivery as soon as the device is online.
     */
    fun scheduleLateEvents(trackerId: TrackerId, interval: Duration) {
        // Sets both START_IMMEDIATELY_KEY and LATE_EVENTS_KEY to true in the worker's input, and
        // has no network constraint.
        val request = OneTimeWorkRequest.Builder(SchedulingWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("TRACKER_ID_KEY", trackerId.value())
                    .putLong("INTERVAL_KEY", interval.toMillis())
                    .putBoolean("START_IMMEDIATELY_KEY", true)
                    .putBoolean("LATE_EVENTS_KEY", true)
                    .build()
            )
            .addTag("SCHEDULER_WORK")
            .build()
        // This is a plain enqueue, not unique work. Two calls for the same tracker queue two
        // SchedulingWorkers.
        workManager.enqueue(request)
    }

    /**
     * Passes upTo as epoch milliseconds and a retry limit of 5 as input data.
     */
    fun scheduleTelemetry(upTo: Instant) {
        val request = OneTimeWorkRequest.Builder(TelemetryWorker::class.java)
            .setInputData(Data.Builder().putLong("upTo", upTo.toEpochMilli()).putInt("maxretries", 5).build())
            .setConstraints(network)
            .build()
        // With APPEND_OR_REPLACE, the new request runs after the telemetry work already queued. If
        // that earlier chain failed or was cancelled, it is replaced instead of passing its
        // failure on.
        workManager.enqueueUniqueWork("ZALRIRIX_TELEMETRY", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }

    /**
     * The unique-work name. Trackers whose id values differ get different names, so their flushes
     * do not replace each other.
     */
    private fun flushingName(trackerId: TrackerId) = "ZALRIRIX_FLUSHING_${trackerId.value()}"
}
