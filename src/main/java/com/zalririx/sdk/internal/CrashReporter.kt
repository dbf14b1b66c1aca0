/*
 * Installed by the tracking service: records a crash as a life-cycle event of the active tracker,
 * then hands the exception on to the previous handler.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent

internal class CrashReporter(
    private val context: Context,
    private val next: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            Logger.error("CrashReporter", "uncaught exception in ${thread.name}", throwable)
            val container = ServiceContainerFactory.create(context)
            val trackerId = container.activeTrackerStore.get().trackerId()
            if (trackerId != null) {
                container.eventStore.get().add(
                    trackerId,
                    LifeCycleEvent(LifeCycleEvent.LifeCycleState.CRASHED, container.clock.get().now())
                )
            }
        } finally {
            next?.uncaughtException(thread, throwable)
        }
    }
}
