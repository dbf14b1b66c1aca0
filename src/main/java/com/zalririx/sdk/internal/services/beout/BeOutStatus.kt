/*
 * Holds one planned be-out time, given at construction, and compares, hashes and prints instances
 * by that value alone.
 */
package com.zalririx.sdk.internal.services.beout

import com.zalririx.sdk.api.domains.Instant

class BeOutStatus(private val beOutPlannedTime: Instant) {

    override fun equals(other: Any?): Boolean {
        // The identity check returns before the field is read.
        if (this === other)
            return true
        if (other !is BeOutStatus)
            return false
        if (this.beOutPlannedTime != other.beOutPlannedTime)
            return false
        return true
    }

    override fun hashCode(): Int {
        return beOutPlannedTime.hashCode()
    }

    override fun toString(): String {
        return "BeOutStatus(beOutPlannedTime=" + beOutPlannedTime + ")"
    }
}
