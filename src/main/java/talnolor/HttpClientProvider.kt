/*
 * Builds the ktor HTTP clients of the library: each client runs on the Android engine with the settings of
 * HttpConfigs.DEFAULT, then with what the caller configures. Header directives registered through CacheDirectives while
 * a client is being configured are sent with every request of that client.
 */
package talnolor

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.defaultRequest

typealias HeadersBuilder = io.ktor.http.HeadersBuilder

object HttpClientProvider {
    /** The application context, once the application has set it. */
    val context: Context?
        get() = AppContextHolder.context

    fun provideClient(block: HttpClientConfig<*>.() -> Unit = {}): HttpClient = HttpClient(Android) {
        AppContextHolder.ClientConfigurator(HttpConfigs.DEFAULT).invoke(this)
        val directives = CacheDirectives.collect { block() }
        if (directives.isNotEmpty()) {
            defaultRequest {
                for (directive in directives) {
                    directive(headers)
                }
            }
        }
    }

    /** Whether an image download may use and fill the HTTP cache, and whether it must revalidate what it holds. */
    enum class CacheBehaviour {
        ENABLED,
        DISABLED,
        MUST_REVALIDATE
    }
}

/** Request header directives for the client that HttpClientProvider is configuring on this thread. */
object CacheDirectives {
    private val current = ThreadLocal<MutableList<(HeadersBuilder) -> Unit>?>()

    fun register(directive: (HeadersBuilder) -> Unit) {
        current.get()?.add(directive)
    }

    internal fun collect(block: () -> Unit): List<(HeadersBuilder) -> Unit> {
        val directives = mutableListOf<(HeadersBuilder) -> Unit>()
        val previous = current.get()
        current.set(directives)
        try {
            block()
        } finally {
            current.set(previous)
        }
        return directives
    }
}
