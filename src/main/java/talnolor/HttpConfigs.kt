/*
 * Connection settings for the library's HTTP clients (RssRepository builds its feed client with HttpConfigs.DEFAULT).
 */
package talnolor

class HttpConfig(val connectTimeoutMillis: Long, val requestTimeoutMillis: Long)

object HttpConfigs {
    @JvmField
    val DEFAULT = HttpConfig(connectTimeoutMillis = 15_000, requestTimeoutMillis = 30_000)
}
