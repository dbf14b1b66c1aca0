/*
 * Implements TimeProvider with the real system clock, in milliseconds since the Unix epoch.
 */
package com.miravex.rmv30.util.timeprovider

object SystemTimeProvider : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
