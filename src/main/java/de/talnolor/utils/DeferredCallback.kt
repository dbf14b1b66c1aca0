package de.talnolor.utils

/**
 * Receives the value of a Deferred once it is there (CoreUtils' awaitDeferred, for Java callers).
 * Written from its caller (it was missing).
 */
fun interface DeferredCallback<T> {
    fun run(value: T)
}
