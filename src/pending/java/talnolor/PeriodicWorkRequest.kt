/*
 * Builds a repeating work request: the Builder records the repeat and flex intervals when it is
 * created. c() checks the accumulated settings before building the request from the builder's
 * parts.
 */
package talnolor

import androidx.work.ListenableWorker
import java.time.Duration

/**
 * A work request that repeats at the interval set by its [Builder].
 */
class PeriodicWorkRequest(builder: Builder) : g47(builder.e(), builder.h(), builder.f()) {

    class Builder(
        workerClass: Class<out ListenableWorker>,
        repeatInterval: Duration,
        flexInterval: Duration
    ) : g47.a<Builder, PeriodicWorkRequest>(workerClass) {

        override fun g(): Builder {
            return this
        }

        override fun c(): PeriodicWorkRequest {
            // c() throws IllegalArgumentException if both d() and the constraints' h() are true,
            // or if the request is expedited.
            val backoffOnIdle = d() && h().constraints.h()
            require(!backoffOnIdle) { "Cannot set backoff criteria on an idle mode job" }
            require(!h().expedited) { "PeriodicWorkRequests cannot be expedited" }
            return PeriodicWorkRequest(this)
        }

        init {
            h().setPeriodic(eo1.a(repeatInterval), eo1.a(flexInterval))
        }
    }

    companion object
}
