/*
 * Caches serialized configurations in shared preferences, each beside a timestamp key, and returns
 * a value only while it is under five minutes old. The methods without a time argument use the
 * system clock; the others let the caller supply it. getInstance creates one shared instance
 * lazily.
 */
package talnolor

import android.content.Context
import java.util.concurrent.TimeUnit

class SharedPreferencesCache(private val sharedPreferences: SharedPrefs) {

    fun getCachedValue(cacheKey: String): String? {
        return getCachedValueIfFresh(cacheKey, System.currentTimeMillis())
    }

    fun getCachedValueIfFresh(cacheKey: String, currentTimeMillis: Long): String? {
        // For key "cfg" the time lives under "cfg_timestamp". Stored at 1000, a read at 300999 is
        // fresh (299999 < 300000), but a read at 301000 is not.
        val timestampKey = "${cacheKey}_timestamp"
        return if (sharedPreferences.contains(timestampKey) && 
            currentTimeMillis - sharedPreferences.getLong(timestampKey) < CACHE_TIMEOUT_MILLIS) {
            // With a fresh timestamp but no stored value, the getString default comes back instead
            // of null.
            sharedPreferences.getString(cacheKey, "")
        } else {
            null
        }
    }

    fun store(configuration: CacheConfiguration, cacheKey: String?) {
        storeWithTimestamp(configuration, cacheKey, System.currentTimeMillis())
    }

    fun storeWithTimestamp(configuration: CacheConfiguration, cacheKey: String?, timestamp: Long) {
        // A null cacheKey becomes "null_timestamp" through the string template.
        val timestampKey = "${cacheKey}_timestamp"
        sharedPreferences.putValue(cacheKey, configuration.serialize(), timestampKey, timestamp)
    }

    companion object {
        private val CACHE_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(5L)

        @Volatile
        private var instance: SharedPreferencesCache? = null

        fun getInstance(context: Context): SharedPreferencesCache {
            // The volatile read outside the lock lets calls after creation skip locking. The
            // second check inside the lock keeps two racing first calls from creating two
            // instances.
            var currentInstance = instance
            if (currentInstance == null) {
                currentInstance = synchronized(this) {
                    var lockedInstance = instance
                    if (lockedInstance == null) {
                        val prefs = SharedPrefs.getInstance(context)
                        val newInstance = SharedPreferencesCache(prefs)
                        instance = newInstance
                        lockedInstance = newInstance
                    }
                    lockedInstance
                }
            }
            return currentInstance
        }
    }
}
