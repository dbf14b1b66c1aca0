package talnolor

/**
 * Holds a [result] together with the [onCancellation] handler.
 */
data class CompletedWithCancellation(
    val result: Any?,
    val onCancellation: ((cause: Throwable) -> Unit)
)
