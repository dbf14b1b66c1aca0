/*
 * Sets up Ktor content negotiation by registering JSON handling with defaults, using the instance
 * returned by getJson.
 */
package talnolor

import de.talnolor.data.json.getJson

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation

object ContentNegotiationConfigurer : (ContentNegotiation.Config) -> Unit {
    override fun invoke(config: ContentNegotiation.Config) {
        registerJsonContentWithDefaults(config, getJson())
    }
}
