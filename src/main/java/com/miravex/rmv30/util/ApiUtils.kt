/*
 * Retries a suspending call while a predicate rejects its result, pausing between attempts with
 * delays taken from a growing sequence.
 */
package com.miravex.rmv30.util

import kotlinx.coroutines.delay

object ApiUtils {

    private fun backoffStrategy(
        initialDelay: Long = 1000,
        maxDelay: Long = 10000,
        factor: Double = 2.0
    ) = generateSequence(initialDelay) {
        (it * factor)
            .toLong()
            .coerceAtMost(maxDelay)
    }.iterator()

    /**
     * Shared by every default retry call, so delays keep advancing across calls: 1000, 2000, 4000,
     * 8000, then 10000 from then on.
     */
    private val exponentialBackoff = backoffStrategy()

    suspend fun <T> retry(
        times: Int = 3,
        backoffStrategy: Iterator<Long> = exponentialBackoff,
        predicate: (T) -> Boolean = { false },
        block: suspend (Int) -> T
    ): T {
        // Attempts are numbered from 1. The final attempt runs without the predicate check, and
        // its result or exception goes straight to the caller.
        repeat(times - 1) {
            val result = block(it + 1)
            if (!predicate(result)) {
                return result
            }
            delay(backoffStrategy.next())
        }

        return block(times)
    }
}
