/*
 * Shared HttpClient setup used by both client configurers, installing the HTTP cache and JSON
 * content negotiation.
 */
package de.talnolor.spf

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.cache.HttpCache
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation

object Spf {

    fun configureHttpClient(httpClientConfig: HttpClientConfig<*>) {
        // Installed without a config block, so HttpCache keeps its default storage.
        httpClientConfig.install(HttpCache)
        httpClientConfig.install(ContentNegotiation, ContentNegotiationConfigurer)
    }
}
