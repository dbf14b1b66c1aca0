package talnolor

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout

/**
 * Configuration applied to the HTTP client provided for a [NetworkChecker].
 */
class NetworkCheckerClientConfig(
    private val checker: NetworkChecker,
) : (HttpClientConfig<*>) -> Unit {

    /**
     * A zero or negative timeout leaves the timeout plugin out.
     */
    override fun invoke(config: HttpClientConfig<*>) {
        // The timeout plugin is only installed if a timeout is set.
        if (checker.timeout > 0L) {
            config.install(HttpTimeout, NetworkCheckerTimeoutConfig(checker))
        }
        // Installed on every client, whatever the timeout.
        config.install(ClientDefaultsPlugin, ClientDefaultsConfig)
    }
}
