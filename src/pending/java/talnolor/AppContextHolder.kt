package talnolor

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpRedirect
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.observer.ResponseObserver

/**
 * Applies the default client setup (engine, plugins and, if an application context is known,
 * the user agent) and then runs the caller's configuration block.
 */
class HttpClientConfigBlock(
    private val block: HttpClientConfig<*>.() -> kotlin.Unit
) : (HttpClientConfig<*>) -> kotlin.Unit {

    /**
     * Defaults are installed first and the caller's block runs last, so the block can override or
     * add to them.
     */
    override fun invoke(config: HttpClientConfig<*>) {
        config.engine(DefaultEngineConfig)
        config.m(true)
        config.install(RequestDefaultsPlugin)
        config.install(HttpRedirect, RedirectConfig)
        config.install(ResponseObserver, ResponseObserverConfig)

        val context = HttpClientFactory.appContext
        // A user agent is added only once an application context is known.
        if (context != null) {
            config.install(UserAgent, UserAgentInstaller(context))
        }

        block(config)
    }
}
