package talnolor

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

/**
 * Ein [ListenableFuture], das den Abschluss eines [Job] widerspiegelt.
 * Ein Aufruf von [complete] setzt das Ergebnis des zugrunde liegenden Futures.
 */
class JobFuture(
    private val job: Job,
    private val underlying: SettableFuture<Any?> = SettableFuture.create(),
) : ListenableFuture<Any?> by underlying {
    fun complete(result: Any?) {
        underlying.set(result)
    }

    init {
        // synchronisiere Abschluss-Zustand des Job mit dem Future
        job.invokeOnCompletion { cause ->
            if (cause == null) {
                // A normally finished job must already have called complete; otherwise this
                // throws.
                require(underlying.isDone)
            } else if (cause is CancellationException) {
                underlying.cancel(true)
            } else {
                // Unwraps one level of cause, so the future reports the inner error.
                underlying.setException(cause.cause ?: cause)
            }
        }
    }
}
