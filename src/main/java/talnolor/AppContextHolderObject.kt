package talnolor

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout

/**
 * Holds the application context for the library's code that runs without one at hand (its HTTP
 * clients, caches). TalnolorApplication sets it when the app starts.
 */
object AppContextHolder {

    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun setAppContext(context: Context) {
        this.context = context.applicationContext ?: context
    }

    private val sharedClient: HttpClient by lazy { HttpClientProvider.provideClient() }

    /** The shared HTTP client of the library (RssRepository's channel list download). */
    @JvmStatic
    fun httpClient(): HttpClient = sharedClient

    /**
     * Applies [config] to an HTTP client being built: its connect and request timeouts; non-2xx responses throw
     * (ktor's ResponseException), as RssRepository expects.
     */
    class ClientConfigurator(private val config: HttpConfig) : (HttpClientConfig<*>) -> Unit {
        override fun invoke(client: HttpClientConfig<*>) {
            client.expectSuccess = true
            client.install(HttpTimeout) {
                connectTimeoutMillis = config.connectTimeoutMillis
                requestTimeoutMillis = config.requestTimeoutMillis
            }
        }
    }
}
