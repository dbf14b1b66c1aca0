package talnolor

import de.talnolor.storage.MapStorage
import java.util.concurrent.TimeUnit

/**
 * Store-review throttling: counters of the user's successful actions (alarm set-ups, calendar exports) and the time
 * until which review prompts stay blocked, kept in the map storage "storereview" (AppStats). A prompt may show once
 * the block time has passed and one counter has reached its threshold; rating or closing a prompt blocks further
 * prompts for a period. The library's callers reach the same storage as preferences, storage and store.
 */
class StoreReviewPolicy(val storage: MapStorage) {

    enum class Action { RATE, DISMISS }

    val preferences: MapStorage get() = storage
    val store: StoreReviewPolicy get() = this

    val rateAction = Action.RATE
    val dismissAction = Action.DISMISS

    val alarmSetupThreshold = 3
    val calendarExportThreshold = 3

    /** Days since the first start of the app ("initial_app_start"). */
    val usageThreshold = 14

    val blockPeriodAfterRating: Long = TimeUnit.DAYS.toMillis(365)
    val blockPeriodAfterClosing: Long = TimeUnit.DAYS.toMillis(30)

    /** Whole days since the first start; 0 when that is not stored. */
    fun usageCount(): Int {
        val firstStart = storage.get("initial_app_start")?.toLongOrNull() ?: return 0
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstStart).toInt()
    }

    fun putValue(key: String, value: String?) {
        if (value == null) storage.remove(key) else storage.put(key, value)
    }

    fun blockReviews(period: Long) {
        storage.put("review_blocked_until", (System.currentTimeMillis() + period).toString())
    }

    fun recordAction(action: Action) {
        blockReviews(if (action == Action.RATE) blockPeriodAfterRating else blockPeriodAfterClosing)
    }

    companion object {
        private var instance: StoreReviewPolicy? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): StoreReviewPolicy =
            instance?.takeIf { it.storage === AppStats.getMap("storereview") }
                ?: StoreReviewPolicy(AppStats.getMap("storereview")).also { instance = it }

        /** The stored number, 0 when nothing (or no number) is stored. */
        @JvmStatic
        fun getLong(storage: MapStorage, key: String): Long = storage.get(key)?.toLongOrNull() ?: 0L

        @JvmStatic
        fun readValue(storage: MapStorage, key: String): Long = getLong(storage, key)

        @JvmStatic
        fun incrementCounter(storage: MapStorage, key: String) {
            storage.put(key, (getLong(storage, key) + 1).toString())
        }

        @JvmStatic
        fun incrementAndCommit(storage: MapStorage, key: String) = incrementCounter(storage, key)
    }
}
