/*
 * Coroutine probe functions with no effect: the creation probe returns its continuation unchanged,
 * and the suspend and resume probes ignore their frame.
 */
package talnolor

import kotlin.coroutines.Continuation

// Hooks that intentionally do nothing.

fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = completion

fun probeCoroutineSuspended(frame: Continuation<*>) {
}

fun probeCoroutineResumed(frame: Continuation<*>) {
}
