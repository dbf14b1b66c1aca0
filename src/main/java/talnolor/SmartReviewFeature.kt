/*
 * Priority task that, while checkPending is true, decides once whether to ask for a rating and
 * then starts the Play in-app review flow on the main thread, opening the store page if the review
 * request fails. The decision uses the rating storage map of enabled flag, start counter and
 * optional next-show time.
 */
package talnolor

import com.google.android.play.core.review.ReviewManagerFactory
import de.talnolor.data.MyCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * Checks once whether the smart rating should be triggered
 */
class SmartReviewFeature : AbstractPriorityTask(Priority.SMART_REVIEW) {
    override suspend fun execute(context: ComponentContext) {
        if (!checkPending) return
        // Cleared first, so later executions return at once whatever the outcome.
        checkPending = false
        if (shouldShowRating()) {
            withContext(Dispatchers.Main) {
                val reviewManager = ReviewManagerFactory.create(context.androidContext)
                val flow = reviewManager.requestReviewFlow()
                flow.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        reviewManager.launchReviewFlow(context.getHostActivity(), task.result)
                    } else {
                        SmartRating.openGooglePlayPage(context.androidContext)
                    }
                }
            }
        }
    }

    companion object {
        var checkPending = true
        fun saveRatingState(nextShow: MyCalendar?, enabled: Boolean) {
            val storage = BitmapStorageProvider.getMap("rating")
            storage.put("enabled", enabled.toString() + "")
            // A null next-show time removes the entry, leaving only the start count to trigger the
            // prompt.
            if (nextShow == null) {
                storage.remove("showNext")
            } else {
                storage.put("showNext", nextShow.toStorageString())
            }
        }

        @JvmStatic
        fun shouldShowRating(): Boolean {
            val storage = BitmapStorageProvider.getMap("rating")
            val enabled_by_default = AppConfig2.getInstance2().hasRatingReminder()
            val enabled = if (storage.containsKey("enabled")) {
                java.lang.Boolean.parseBoolean(storage["enabled"])
            } else {
                enabled_by_default
            }
            if (!enabled) {
                return false
            }
            var starts = 0
            // Each call counts one start: the stored count, or 0 if absent, is incremented and
            // written back.
            val starts_string = storage["numberofstarts"]
            starts_string?.let { starts = it.toInt() }
            starts++
            storage.put("numberofstarts", starts.toString() + "")
            val next_show_str = storage["showNext"]
            var next_show: MyCalendar? = null
            if (next_show_str != null) {
                next_show = MyCalendar.parse(next_show_str)
            }
            // True when the count equals the configured number exactly, e.g. on the fifth start
            // for a setting of 5 but not the sixth, or when a stored next-show time is already
            // past.
            return starts == AppConfig2.getInstance2().ratingReminderStarts || next_show != null && next_show.timeMillis < MyCalendar()
                    .timeMillis
        }
    }
}
