/*
 * Runs as a WorkManager worker that fires one ticker: it builds the service container, takes the
 * ticker type from the first matching work tag, and pushes a single tick into that ticker's flow.
 * It reports success on every path, including when no tag matches.
 */
package com.zalririx.sdk.internal.services.scheduling

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalririx.sdk.internal.Logger
import com.zalririx.sdk.internal.ServiceContainerFactory
import com.zalririx.sdk.internal.Ticker
import com.zalririx.sdk.internal.TickerImpl
import com.zalririx.sdk.internal.TickerType
import com.zalririx.sdk.internal.TimerLogger

class TickerWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val container = ServiceContainerFactory.create(appContext)
        // The first tag that names a ticker type decides which ticker fires
        val type = tags.firstNotNullOfOrNull { tag ->
            TickerType.values().firstOrNull { it.tag == tag }
        }
        if (type == null) {
            Logger.warn("WorkerTickerImpl", "No ticker tags found: $tags")
            return Result.success()
        }
        // The when has no else branch, so it must cover every ticker type, and a new type needs
        // its own branch here.
        val ticker: Ticker = when (type) {
            TickerType.FIRST -> container.firstTicker.get()
            TickerType.SECOND -> container.secondTicker.get()
            TickerType.THIRD -> container.thirdTicker.get()
        }
        val log = TimerLogger(ticker)
        log("executing timer")
        (ticker as TickerImpl).tickFlow.tryEmit(Unit)
        log("executed timer")
        return Result.success()
    }
}
