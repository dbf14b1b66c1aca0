/*
 * Pads a suspending operation to a minimum length. startTime records a timestamp before the work,
 * and enforceMinimumDuration then waits out whatever remains of the target.
 */
package com.miravex.rmv30.util.coroutines

import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Ensures a coroutine-based block takes at least [targetDuration] to complete.
 *
 * It measures the time elapsed since [startTime] and delays the execution
 * until [targetDuration] is reached.
 *
 * ### Usage:
 * To start timing an operation, you can call [startTime] to record the current time:
 * ```
 * val start = startTime()
 * ```
 *
 * @param startTime The time at which the coroutine operation started. Defaults to the current system time.
 * @param targetDuration The minimum duration the operation should take. Defaults to 500 milliseconds.
 */
suspend fun enforceMinimumDuration(
    startTime: Long = System.currentTimeMillis(),
    targetDuration: Duration = 500.milliseconds
) {
    // With the default startTime, elapsed is about zero, so the call waits for the full target.
    val elapsed = System.currentTimeMillis() - startTime
    // For example, starting 180 ms ago with a 500 ms target leaves 320 ms to wait, but if 700 ms
    // have already passed, remaining is -200 and there is no wait.
    val remaining = targetDuration.inWholeMilliseconds - elapsed
    if (remaining > 0) {
        delay(remaining)
    }
}

/**
 * Starts the timing process and returns the current time.
 *
 * This function provides the start time of an operation to be used with [enforceMinimumDuration].
 *
 * @return The current system time in milliseconds.
 */
fun startTime(): Long {
    return System.currentTimeMillis()
}
