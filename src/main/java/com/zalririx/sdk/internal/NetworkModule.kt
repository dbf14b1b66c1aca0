/*
 * The HTTP client base of the SDK: the shared dispatcher and logging.
 */
package com.zalririx.sdk.internal

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal class NetworkModule {
    fun okHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .dispatcher(HttpModule.dispatcher)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(LoggingInterceptorHolder.httpLoggingInterceptor)
}
