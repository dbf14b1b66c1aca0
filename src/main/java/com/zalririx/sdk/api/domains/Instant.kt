/*
 * Models a point in time as epoch milliseconds. Every comparison and arithmetic operation reduces
 * both sides to toEpochMilli, and results are rebuilt through ofEpochMilli, so an implementation
 * only supplies that one method.
 */
package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.InstantRest

interface Instant : Comparable<Instant> {
    companion object {
        @JvmStatic
        fun ofEpochMilli(epochMilli: Long): Instant = InstantRest(epochMilli)

        @JvmStatic
        fun now() = ofEpochMilli(System.currentTimeMillis())
    }

    fun toEpochMilli(): Long

    /**
     * Ordering looks only at milliseconds, so different Instant implementations with equal values
     * compare as 0.
     */
    override operator fun compareTo(other: Instant) = toEpochMilli().compareTo(other.toEpochMilli())
    fun isBefore(other: Instant) = toEpochMilli() < other.toEpochMilli()
    fun isAfter(other: Instant) = toEpochMilli() > other.toEpochMilli()

    infix fun durationTo(other: Instant): Duration = Duration.between(this, other)
    infix fun add(duration: Duration) = ofEpochMilli(toEpochMilli() + duration.toMillis())
    infix fun subtract(duration: Duration) = ofEpochMilli(toEpochMilli() - duration.toMillis())
}
