/*
 * A periodic timer: while started, emits a tick into tickFlow every period. TickerWorker emits
 * ticks too, when WorkManager runs it.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TickerImpl(override val type: TickerType) : Ticker {
    val tickFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private var job: Job? = null

    @Synchronized
    fun start(scope: CoroutineScope) {
        if (job?.isActive == true) return
        job = scope.launch {
            while (isActive) {
                delay(type.periodMillis)
                tickFlow.tryEmit(Unit)
            }
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }
}
