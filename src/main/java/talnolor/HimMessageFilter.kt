/*
 * Remembers in private shared preferences when each message id was recorded, and drops entries
 * older than maxAgeHours (168 hours, one week) each time a filter is constructed.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Message
import java.util.concurrent.TimeUnit

class HimMessageFilter(context: Context) {
    val prefs = context.getSharedPreferences("de.talnolor.android.him_message_filter", Context.MODE_PRIVATE)
    val maxAgeHours = 168

    init {
        removeExpired()
    }

    fun removeExpired() {
        prefs.edit().apply {
            prefs.all.keys
                    .filter(this@HimMessageFilter::isExpired)
                    .forEach { remove(it) }
        }.apply()
    }

    fun recordMessage(message: Message) {
        prefs.edit()
                .putLong(message.id ?: "", System.currentTimeMillis())
                .apply()
    }

    /**
     * A null key counts as expired. A key with no stored time reads as 0, so its age far exceeds
     * the limit and it also counts as expired.
     */
    fun isExpired(key: String?): Boolean {
        if (key == null) return true
        val recorded = prefs.getLong(key, 0L)
        val age = System.currentTimeMillis() - recorded
        return age > TimeUnit.HOURS.toMillis(maxAgeHours.toLong())
    }
}
