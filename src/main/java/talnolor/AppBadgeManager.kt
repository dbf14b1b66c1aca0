package talnolor

import android.content.Context
import de.talnolor.data.MyCalendar
import de.talnolor.storage.MapStorage

/**
 * The smart review of the app: whether to ask the user for a store rating now ([condition] over the review state in
 * [database], the "rating" store that [SmartReviewFeature] counts the app starts in), and the record that it was
 * asked ([markShown], [update]), after which it is not asked again.
 */
class AppBadgeManager(val context: Context) {

    /** The review state: whether reviews are enabled, the number of app starts and when to ask next. */
    val database: MapStorage? = BitmapStorageProvider.getMap("rating")

    val condition = Condition()

    /** Records that the review was shown: it is not asked for again. */
    fun markShown() {
        SmartReviewFeature.saveRatingState(null, false)
    }

    /** Records the review's view being closed or rated: it is not asked for again. */
    fun update() {
        markShown()
    }

    /**
     * Asks for a review once reviews are enabled (stored, else by the configured start count) and either the app
     * has started the configured number of times or the stored time to ask again has passed.
     */
    class Condition {
        fun isFulfilled(database: MapStorage): Boolean {
            val config = AppConfig2.getInstance2()
            val enabled = database["enabled"]?.toBoolean() ?: config.hasRatingReminder()
            if (!enabled) {
                return false
            }
            val starts = database["numberofstarts"]?.toIntOrNull() ?: 0
            val nextShow = database["showNext"]?.let { MyCalendar.parse(it) }
            return (config.ratingReminderStarts in 1..starts) ||
                nextShow != null && nextShow.timeMillis < MyCalendar().timeMillis
        }
    }

    /** Told when the user acted on the review. */
    fun interface Callback {
        fun onReviewAction()
    }

    companion object {
        /** The one manager of the process, made with the application context. */
        @JvmField
        var instance: AppBadgeManager? = null
    }
}
