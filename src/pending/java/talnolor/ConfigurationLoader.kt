/*
 * Fetches a configuration for an authorization, answering from a SharedPreferences-backed cache
 * when it can and otherwise from an HTTP request whose JSON reply is parsed and stored. Lookup and
 * storage both key on the request link plus the bearer token, so a change to either misses earlier
 * entries. Results and failures reach the caller only through the callback.
 */
package talnolor

import android.content.Context
import android.net.Uri
import android.util.Base64
import org.json.JSONException

class ConfigurationLoader {
    private val httpClient: HttpClient
    private val configurationCache: SharedPreferencesCache

    companion object CacheKeyFactory {
        private fun createCacheKey(authorization: Authorization, configUrl: String): String {
            // The key is the Base64 text of the link with the bearer token appended, encoded with
            // default flags.
            return Base64.encodeToString("$configUrl${authorization.bearer}".toByteArray(), 0)
        }
    }

    constructor(context: Context, httpClient: HttpClient) {
        this.httpClient = httpClient
        // This constructor takes the shared cache instance; the other constructor accepts any
        // cache instance.
        this.configurationCache = SharedPreferencesCache.getInstance3(context)
    }

    constructor(httpClient: HttpClient, configurationCache: SharedPreferencesCache) {
        this.httpClient = httpClient
        this.configurationCache = configurationCache
    }

    fun fetchConfiguration(authorization: Authorization, callback: ConfigurationCallback) {
        // An authorization that failed to parse is reported as a LoaderException carrying its
        // message, and no request is made.
        if (authorization is ParseErrorValue) {
            callback.onResult(null, LoaderException(authorization.errorMessage))
            return
        }

        // A configVersion query parameter is appended, and the resulting link serves as both the
        // request URL and part of the cache key.
        val link = Uri.parse(authorization.configUrl).buildUpon().appendQueryParameter("configVersion", "3").build().toString()

        // A cache hit calls back synchronously, before this method returns.
        val cachedConfig = loadCachedConfiguration(authorization, link)
        if (cachedConfig != null) {
            callback.onResult(cachedConfig, null)
        } else {
            httpClient.sendRequest(
                link, null, authorization, 1,
                object : HttpResponseCallback {
                    override fun onResult(result: String?, error: Exception?) {

                        // A body is parsed and cached before the callback runs. A parse failure is
                        // passed on as the JSONException, and nothing is stored. When result and
                        // error are both null, no callback is made.
                        if (result != null) {
                            try {
                                val cacheConfiguration = CacheConfiguration.fromJson(result)
                                saveConfiguration(cacheConfiguration, authorization, link)

                                callback.onResult(cacheConfiguration, null)
                            } catch (e: JSONException) {
                                callback.onResult(null, e)
                            }
                        }
                        else if (error != null) {
                            val message = String.format(
                                "Request for configuration has failed: %s",
                                error.message
                            )
                            callback.onResult(null, ConfigurationRequestException(message, error))
                        }
                    }
                }
            )
        }
    }

    private fun saveConfiguration(cacheConfiguration: CacheConfiguration, authorization: Authorization, link: String) {
        val key = createCacheKey(authorization, link)
        configurationCache.store(cacheConfiguration, key)
    }

    private fun loadCachedConfiguration(
        authorization: Authorization,
        link: String
    ): CacheConfiguration? {
        val key = createCacheKey(authorization, link)
        val entry = configurationCache.getCachedValue(key)

        var configuration: CacheConfiguration? = null

        try {
            // Parsing is the only check: if it throws JSONException, the method returns null and a
            // network fetch follows.
            configuration = CacheConfiguration.fromJson(entry)
        } catch (e: JSONException) {
            // No cached config or config has wrong format
        }

        return configuration
    }
}
