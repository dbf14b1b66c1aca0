/*
 * Follows cause links past CancellationException wrappers, stopping at the first other throwable
 * or at a wrapper without a cause.
 */
package talnolor

import java.util.concurrent.CancellationException

/**
 * Helper class for various exception utilities
 */
object ExceptionUtils {

    @JvmStatic
    fun Throwable.rootCause(): Throwable {
        var result: Throwable = this
        while (result is CancellationException) {
            val cause = result.cause ?: break
            // A throwable that is its own cause would loop forever, so the original is returned
            // instead.
            if (result == cause) return this
            result = cause
        }
        return result
    }
}
