/*
 * Provides a Ktor client plugin that holds an optional correlation id: prepare builds it from a
 * configured Config, and install hooks an interceptor constructed with that instance into the
 * request pipeline that each of the client's requests runs through.
 */
package talnolor

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.util.AttributeKey

@Suppress("ClassName")
class CorrelationIdPlugin(val correlationId: String?) {
    data class Config(
        var fixedCorrelationId: String?
    )

    companion object PLUGIN : HttpClientPlugin<Config, CorrelationIdPlugin> {

        /**
         * Ktor stores the installed instance in the client's attributes under this key.
         */
        override val key: AttributeKey<CorrelationIdPlugin>
            get() = CORRELATION_ID_KEY

        private val CORRELATION_ID_KEY: AttributeKey<CorrelationIdPlugin> =
            AttributeKey("CorrelationId")

        override fun prepare(block: Config.() -> Unit): CorrelationIdPlugin {
            // The id stays null unless the configuration block sets fixedCorrelationId.
            val config = Config(null)
            block(config)
            // Only the last value the block assigned is kept; the Config itself is discarded.
            return CorrelationIdPlugin(config.fixedCorrelationId)
        }

        override fun install(plugin: CorrelationIdPlugin, scope: HttpClient) {

            // Intercepts the State phase, which runs before Transform, Render and Send.
            scope.requestPipeline.intercept(phase = HttpRequestPipeline.State, SessionIdSuspendLambda(plugin))
        }

    }
}
