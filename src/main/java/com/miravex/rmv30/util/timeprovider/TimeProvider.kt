/*
 * Source of the current time in milliseconds; SystemTimeProvider backs it with the system clock.
 */
package com.miravex.rmv30.util.timeprovider

interface TimeProvider {
    fun currentTimeMillis(): Long
}
