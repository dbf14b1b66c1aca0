/*
 * Wake locks held across the start of the tracking service, by name; the service releases its
 * lock once it runs in the foreground.
 */
package com.zalririx.sdk.internal

import android.os.PowerManager

internal object WakeLockRegistry {
    val locks: MutableMap<String, PowerManager.WakeLock> = mutableMapOf()
}
