package talnolor

/**
 * Attaches the specified exception [cause] as the cause of this throwable.
 */
fun Throwable.attachCause(cause: Throwable) {
    // initCause throws if a cause is already set, or if cause is this throwable.
    initCause(cause)
}
