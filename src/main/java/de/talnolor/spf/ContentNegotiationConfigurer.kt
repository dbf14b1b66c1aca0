/*
 * Sets up content negotiation to use kotlinx JSON serialization, with the Json instance built by
 * JsonConfigurer so that parsing is lenient.
 */
package de.talnolor.spf

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

internal object ContentNegotiationConfigurer : (ContentNegotiationConfig) -> Unit {

    override fun invoke(contentNegotiationConfig: ContentNegotiationConfig) {
        // A new Json instance is built on each invocation.
        contentNegotiationConfig.json(Json(builderAction = JsonConfigurer))
    }
}
