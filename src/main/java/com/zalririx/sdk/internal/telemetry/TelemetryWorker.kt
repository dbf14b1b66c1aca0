/*
 * Flushes buffered events up to a cutoff instant from a WorkManager coroutine job, reading the
 * cutoff and a retry limit from its input data. A flush error becomes a retry, so repeated
 * failures eventually reach the limit and end as a failure.
 */
package com.zalririx.sdk.internal.telemetry

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import arrow.core.Either
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.EventFlusher
import com.zalririx.sdk.internal.Logger
import com.zalririx.sdk.internal.ServiceContainerFactory

internal class TelemetryWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    private val logTag = "TelemetryWorker"

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so with the default limit of 5 the job runs six times
        // before it gives up.
        if (runAttemptCount > inputData.getInt("maxretries", 5)) {
            return Result.failure().also {
                Logger.log(logTag, "Max retries reached, cancelling")
            }
        }

        // A missing key and an explicit 0 both read as 0, so epoch zero can never be used as a
        // cutoff and always fails the job.
        val upTo =
            inputData
                .getLong("upTo", 0)
                .takeIf { it != 0L }
                ?.let { Instant.ofEpochMilli(it) }
                ?: return Result
                    .failure()
                    .also { Logger.log(logTag, "No upTo value found") }
        val flusher: EventFlusher = ServiceContainerFactory.create(applicationContext).eventFlusher.get()
        Logger.log(logTag, "Flushing events")
        return when (flusher.flush(upTo)) {
            is Either.Left -> Result.retry()
            is Either.Right -> Result.success()
        }
    }
}
