package de.talnolor.utils

/**
 * Receives the value of a Deferred once it is there (CoreUtils' awaitDeferred, for Java callers).
 */
fun interface DeferredCallback<T> {
    fun run(value: T)
}
