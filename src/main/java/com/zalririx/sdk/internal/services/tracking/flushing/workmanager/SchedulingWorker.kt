/*
 * Turns a scheduling request into flushing work through WorkManagerFacadeImpl, running as a
 * WorkManager job of its own. It reads the tracker id, interval, start-immediately flag and
 * late-events flag from the input data and passes them to schedule. The id that schedule returns
 * is placed in the output data so that whoever enqueued this job can follow the flushing request.
 */
package com.zalririx.sdk.internal.services.tracking.flushing.workmanager

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.Logger
import com.zalririx.sdk.internal.WorkManagerFacadeImpl

class SchedulingWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    /**
     * A new facade is created for every worker instance, over the WorkManager obtained from the
     * app context.
     */
    val workManagerFacade: WorkManagerFacadeImpl = WorkManagerFacadeImpl(WorkManager.getInstance(appContext))

    override fun doWork(): Result =
        try {

            // If TRACKER_ID_KEY is missing, !! throws, and the job ends as a failure.
            val trackerId = TrackerId.create(inputData.getString("TRACKER_ID_KEY")!!)
            val interval = Duration.ofMillis(inputData.getLong("INTERVAL_KEY", 30000))
            val startImmediately = inputData.getBoolean("START_IMMEDIATELY_KEY", false)
            val lateEvents = inputData.getBoolean("LATE_EVENTS_KEY", false)
            Logger.log(
                "SchedulingWorker",
                "SCHEDULE doWork() trackerId=$trackerId, interval=${interval.toMillis()}, " +
                        "startImmediately=$startImmediately, lateEvents=$lateEvents"
            )
            val lateEventWorkId =
                workManagerFacade.schedule(trackerId, interval, startImmediately, lateEvents)
            // The returned id is stored as its string form under FLUSHING_REQUEST_ID_KEY.
            Result.success(Data.Builder().putString("FLUSHING_REQUEST_ID_KEY", lateEventWorkId.toString()).build())
        } catch (e: Throwable) {
            val message = e.message
            if (Logger.isEnabled) {
                Log.e("FlushingWorker", message, e)
            }
            // Unlike the flushing job, any error here returns failure, so WorkManager does not run
            // this scheduling request again.
            Result.failure()
        }
}
