/*
 * Contract for sending log messages and caught exceptions to crash reporting.
 */
package com.miravex.rmv30.firebase.crashlytics

interface ICrashlyticsHelper {
    fun log(message: String)
    fun recordException(throwable: Throwable)
}
