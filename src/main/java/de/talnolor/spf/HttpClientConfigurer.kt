/*
 * Function object for an HttpClient config block; invoking it applies the shared Spf setup of HTTP
 * caching and JSON content negotiation.
 */
package de.talnolor.spf

import io.ktor.client.HttpClientConfig

internal object HttpClientConfigurer : (HttpClientConfig<*>) -> Unit {
    override fun invoke(httpClientConfig: HttpClientConfig<*>) {
        httpClientConfig.configure()
    }

    fun HttpClientConfig<*>.configure() {
        Spf.configureHttpClient(this)
    }

}
