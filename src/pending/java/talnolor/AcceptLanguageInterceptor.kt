/*
 * Builds a copy of each outgoing request with an Accept-Language header set to the language tag of
 * the context's DateFormatProvider locale, and sends that copy on.
 */
package talnolor

import android.content.Context

class AcceptLanguageInterceptor(private val context: Context) : rv2 {

    override fun a(chain: rv2.a): z75 {
        var acceptLanguage = DateFormatProvider.get(context).locale.toLanguageTag()
        var original: u55 = chain.b() // Current Request
        var request: u55 =
            original.h()  // New Request
                .a("Accept-Language", acceptLanguage)
                .b()
        return chain.a(request)
    }
}
