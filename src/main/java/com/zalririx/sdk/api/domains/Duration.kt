/*
 * Models a signed span of time in milliseconds. Arithmetic converts both operands with toMillis
 * and builds the result through ofMillis.
 */
package com.zalririx.sdk.api.domains

import android.os.SystemClock
import com.zalririx.sdk.internal.domains.DurationRest
import kotlin.jvm.JvmStatic

interface Duration : Comparable<Duration> {
    fun toMillis(): Long

    fun add(other: Duration): Duration = ofMillis(toMillis() + other.toMillis())
    fun subtract(other: Duration): Duration = ofMillis(toMillis() - other.toMillis())
    /**
     * Returns the same instance when the value is zero or positive, so only negative values create
     * a new object.
     */
    fun abs(): Duration = if (this.toMillis() < 0) ofMillis(-this.toMillis()) else this

    companion object {
        @JvmStatic
        fun between(from: Instant, to: Instant) = ofMillis(to.toEpochMilli() - from.toEpochMilli())
        /**
         * Counts milliseconds since boot, including time spent asleep, so it is not a wall-clock
         * time.
         */
        fun elapsedRealtime(): Duration = ofMillis(SystemClock.elapsedRealtime())

        @JvmStatic
        fun zero() = ZERO
        /**
         * One shared instance, so zero() does not allocate on each call.
         */
        private val ZERO = ofMillis(0)

        @JvmStatic
        fun ofMillis(millis: Long): Duration = DurationRest(millis)
    }
}
