package talnolor

import android.content.Context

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
}
