/*
 * Records a result with optional cancellation callbacks and a cause. c is true once cancelCause is
 * set, and d passes each non-null callback, with the cause, to ea.
 */
package talnolor

internal data class CompletedContinuation(
    val result: Any?,
    @JvmField val cancelHandler: x90? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    val idempotentResume: Any? = null,
    val cancelCause: Throwable? = null
) {
    fun c(): Boolean = cancelCause != null

    fun d(ea: ea0<*>, cause: Throwable) {
        cancelHandler?.let { ea.j(it, cause) }
        onCancellation?.let {
            ea.k(
                it,
                cause
            )
        }
    }
}
