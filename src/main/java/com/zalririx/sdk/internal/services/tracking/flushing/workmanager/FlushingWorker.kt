/*
 * Flushes buffered events for one tracker as a WorkManager job, with the tracker id, a late-events
 * flag and a reschedule interval read from the input data. doWork builds a service container and
 * takes the flush listener, event flusher and work manager facade from it. In the late-events case
 * it runs one late flush and then cancels all scheduling and flushing work. Otherwise it runs a
 * normal flush, reports the result to the listener as a FlushEvent, and then either stops flushing
 * for the tracker or schedules the next flush after the interval. Any throwable makes the job
 * retry.
 */
package com.zalririx.sdk.internal.services.tracking.flushing.workmanager

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.EventFlusher2
import com.zalririx.sdk.internal.EventFlusherImpl
import com.zalririx.sdk.internal.FlushEvent
import com.zalririx.sdk.internal.FlushEventType
import com.zalririx.sdk.internal.FlushResult
import com.zalririx.sdk.internal.Logger
import com.zalririx.sdk.internal.ServiceContainer
import com.zalririx.sdk.internal.ServiceContainerFactory
import com.zalririx.sdk.internal.WorkManagerFacade
import com.zalririx.sdk.internal.WorkManagerFacadeImpl

class FlushingWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    /**
     * Set at the start of doWork; calling handleLateEvents or performFlush before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flushListener: (FlushEvent) -> Unit

    @Throws(InterruptedException::class)
    fun handleLateEvents(trackerId: TrackerId, eventFlusher: EventFlusher2) {
        // Only SUCCESS reports LATE_EVENT_DONE; every other result, SUCCESS_CHECKOUT_SENT
        // included, reports LATE_EVENT_FAILED.
        if ((eventFlusher as EventFlusherImpl).flush(trackerId = trackerId, lateEvents = true) == FlushResult.SUCCESS) {
            flushListener(FlushEvent(FlushEventType.LATE_EVENT_DONE, trackerId))
        } else {
            flushListener(FlushEvent(FlushEventType.LATE_EVENT_FAILED, trackerId))
        }
    }


    @Throws(InterruptedException::class)
    fun performFlush(trackerId: TrackerId, eventFlusher: EventFlusher2): FlushResult {
        val result = (eventFlusher as EventFlusherImpl).flush(trackerId = trackerId, lateEvents = false)
        Logger.log("FlushingWorker", "performFlushWork() events flushed: ${result.name}")
        // Each result maps to exactly one listener event. A closed tracker is reported as CALLED,
        // the same as a plain success.
        when (result) {
            FlushResult.SUCCESS_CHECKOUT_SENT ->
                flushListener(FlushEvent(FlushEventType.CHECKOUT_SENT, trackerId))

            FlushResult.SUCCESS_CLOSE_SENT ->
                flushListener(FlushEvent(FlushEventType.CLOSED_SENT, trackerId))

            FlushResult.ERROR_TRACKER_CLOSED, FlushResult.SUCCESS ->
                flushListener(FlushEvent(FlushEventType.CALLED, trackerId))

            FlushResult.ERROR_TRACKER_NOT_ACTIVE ->
                flushListener(FlushEvent(FlushEventType.TRACKER_NOT_ACTIVE, trackerId))

            FlushResult.ERROR ->
                flushListener(FlushEvent(FlushEventType.FLUSHING_EVENTS_FAILED, trackerId))
        }
        // The raw result is returned so that doWork can choose between cancelling and
        // rescheduling.
        return result
    }

    override fun doWork(): Result {
        try {
            val container: ServiceContainer = ServiceContainerFactory.create(applicationContext)
            this.flushListener = container.flushListenerProvider.get() as (FlushEvent) -> Unit
            val eventFlusher = container.eventFlusherProvider.get() as EventFlusher2
            val workManagerFacade = container.workManagerFacadeProvider.get() as WorkManagerFacade

            // If TRACKER_ID_KEY is missing, !! throws; the catch below turns that into
            // Result.retry().
            val trackerId = TrackerId.create(inputData.getString("TRACKER_ID_KEY")!!)
            val eventsAreLate = inputData.getBoolean("LATE_EVENTS_KEY", false)
            // With no INTERVAL_KEY, the next flush is scheduled 30000 ms, that is 30 seconds,
            // later.
            val interval = Duration.ofMillis(inputData.getLong("INTERVAL_KEY", 30000))

            Logger.log(
                "FlushingWorker",
                "FLUSHING doWork() trackerId=$trackerId, eventsAreLate=$eventsAreLate, interval=${interval.toMillis()}"
            )

            if (eventsAreLate) {
                this.handleLateEvents(trackerId, eventFlusher)
                // Cancels all scheduling and flushing work
                val workManagerFacadeImpl = workManagerFacade as WorkManagerFacadeImpl
                Logger.log("WorkManagerFacadeImpl", "cancelAllWork()")
                // Cancelling by tag stops every job carrying that tag, for all trackers and not
                // only this one.
                workManagerFacadeImpl.workManager.cancelAllWorkByTag("SCHEDULER_WORK")
                workManagerFacadeImpl.workManager.cancelAllWorkByTag("FLUSHING_WORK_TAG")
                return Result.success()
            }

            // A tracker that was already closed, or whose close was just sent, stops flushing.
            // Every other result, ERROR included, reschedules after the interval, so a failed
            // flush is tried again on the next run.
            when (this.performFlush(trackerId = trackerId, eventFlusher = eventFlusher)) {
                FlushResult.ERROR_TRACKER_CLOSED, FlushResult.SUCCESS_CLOSE_SENT ->
                    (workManagerFacade as WorkManagerFacadeImpl).cancelFlushing(trackerId)

                else -> (workManagerFacade as WorkManagerFacadeImpl).reschedule(trackerId, interval)
            }

        } catch (e: Throwable) {
            val message = "FLUSHING doWork() unexpected error: ${e.message}"
            if (Logger.isEnabled) {
                Log.e("FlushingWorker", message, e)
            }
            // Retry asks WorkManager to run this worker again later with its backoff policy.
            return Result.retry()
        }
        return Result.success()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
