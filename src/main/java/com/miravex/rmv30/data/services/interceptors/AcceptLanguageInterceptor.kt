/*
 * Adds an Accept-Language header to each outgoing request, built as a BCP 47 tag from the app's
 * current language.
 */
package com.miravex.rmv30.data.services.interceptors

import android.content.Context
import com.miravex.rmv30.util.getLanguage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Automatically injects the accept-language header in every API request
 */
class AcceptLanguageInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The language is read on every call, so a language change affects the next request.
        val currentLanguage = context.getLanguage().locale
        val request =
            chain
                .request()
                .newBuilder()
                .addHeader("Accept-Language", currentLanguage.toLanguageTag())
                .build()
        return chain.proceed(request)
    }
}
