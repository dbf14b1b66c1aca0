/*
 * Loads and saves cookies per URL; the shared EMPTY instance returns an empty list on every load
 * and discards whatever is saved.
 */
package talnolor

import okhttp3.HttpUrl

interface CookieStore {
    fun loadCookies(url: HttpUrl): List<*>

    fun saveCookies(
        url: HttpUrl,
        cookies: List<*>
    )

    companion object Defaults {
        class EmptyCookieStore : CookieStore {
            override fun loadCookies(url: HttpUrl): List<*> {
                return emptyList<Any>()
            }

            override fun saveCookies(
                url: HttpUrl,
                cookies: List<*>
            ) {
                // Noop default cookie store
            }
        }

        // Exposed to Java as a static field, so every caller shares this one instance.
        @JvmField
        val EMPTY: CookieStore = EmptyCookieStore()
    }
}
