/*
 * Sets an appInstId header on every request to the device id supplied by AntiFraudService.
 */
package com.miravex.rmv30.data.services.interceptors

import com.miravex.rmv30.data.services.AntiFraudService
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An [Interceptor] that takes care of adding the appInstId header to every request
 */
class CoreServiceInterceptor(antiFraudService: AntiFraudService) : Interceptor {

    /**
     * Read once when the interceptor is built, so every request carries the same value for the
     * interceptor's lifetime.
     */
    private val deviceId = antiFraudService.deviceId

    @Suppress("DEPRECATION")
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any appInstId already present instead of adding a second one.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header(APP_INST_ID_HEADER, deviceId)
                .build()
        )
    }


    private companion object {
        @Deprecated("The appInstId header is deprecated")
        const val APP_INST_ID_HEADER = "appInstId"
    }
}
