/*
 * Opens an exchange for the current call and proceeds with a chain copy that holds it, using
 * OkHttp internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

object ChainInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Any other chain type fails here with ClassCastException.
        chain as RealInterceptorChain

        val exchange = chain.call.initExchange(chain)

        return chain.copy(exchange = exchange).proceed(chain.request)
    }
}
