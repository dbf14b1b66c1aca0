/*
 * Source of the current wall-clock time.
 */
package com.siemens.live.navigation.core.domain.util

interface TimeProvider {
    /** Milliseconds since the Unix epoch. */
    fun nowMs(): Long
}
