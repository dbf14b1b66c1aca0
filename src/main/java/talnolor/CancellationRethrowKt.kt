/*
 * Lets catch blocks pass coroutine cancellation through by rethrowing any CancellationException
 * unchanged.
 */
package talnolor

import java.util.concurrent.CancellationException

public inline fun Throwable.rethrowCancellation() {
    if (this is CancellationException) throw this
}
