/*
 * Holds an ApiHttpClient and builds a default one with TlsPolicy.create() when none is passed in.
 */
package talnolor

import javax.net.ssl.SSLException

class HttpClientHolder(val httpClient: ApiHttpClient = defaultClient()) {
    companion object {
        /**
         * An SSLException thrown while building the default client surfaces from the constructor.
         */
        @Throws(SSLException::class)
        private fun defaultClient(): ApiHttpClient {
            val tlsPolicy = TlsPolicy.create()
            return ApiHttpClient(TlsClientEngine(tlsPolicy), ClientConfig())
        }
    }
}
