/*
 * Config block for the mock-engine client; it applies the same Spf setup as the real client, so
 * mocked responses get the same caching and JSON handling.
 */
package de.talnolor.spf

import io.ktor.client.HttpClientConfig

internal object MockHttpClientConfigurer : (HttpClientConfig<*>) -> Unit {
    override fun invoke(httpClientConfig: HttpClientConfig<*>) {
        httpClientConfig.configure()
    }

    fun HttpClientConfig<*>.configure() {
        Spf.configureHttpClient(this)
    }
}
