/*
 * The one OkHttp logging interceptor all SDK clients share, so logging is switched in one place.
 */
package com.zalririx.sdk.internal

import okhttp3.logging.HttpLoggingInterceptor

internal object LoggingInterceptorHolder {
    val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }
}
