/*
 * The SDK's log. Writes to Logcat only while logging is enabled (ZalririxSdk.setLoggingEnabled).
 */
package com.zalririx.sdk.internal

import android.util.Log

internal object Logger {
    /**
     * Volatile, so a change made on one thread is seen by logging calls on other threads without
     * locking.
     */
    @Volatile
    var isEnabled: Boolean = false

    val enabled: Boolean
        get() = isEnabled

    /**
     * Each call checks the flag itself, so nothing reaches Logcat while logging is off; the
     * message string is still built by the caller either way.
     */
    fun debug(tag: String, message: String) {
        if (isEnabled) Log.d(tag, message)
    }

    fun log(tag: String, message: String) {
        if (isEnabled) Log.i(tag, message)
    }

    fun info(tag: String, message: String) {
        if (isEnabled) Log.i(tag, message)
    }

    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        if (isEnabled) Log.w(tag, message, throwable)
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        if (isEnabled) Log.e(tag, message, throwable)
    }
}
