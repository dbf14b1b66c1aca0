package talnolor

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.utils.getDateString
import de.talnolor.utils.getTimeString
import de.talnolor.utils.millisToZonedDateTime

/** The tutorial button of a booking screen: shown with the usage's tutorial link, which it opens. */
typealias TutorialButtonBinder = WebLinkBinder

/** Shows a booking's price text. */
typealias PriceBinder = TextSetter

/**
 * Shows the progress of the operation being sent (its name, null while none runs): [pauseResumeProgress] while a
 * pause or resume is sent, [operationProgress] while another one (the end of the ride) is sent.
 */
class PauseContinueBinder(
    private val pauseResumeProgress: View?,
    private val operationProgress: ProgressBar?,
    private val fragment: Fragment
) : (String?) -> Unit {
    override fun invoke(operation: String?) {
        val pauseOrResume = operation == "PAUSE_USAGE" || operation == "RESUME_USAGE"
        pauseResumeProgress?.isVisible = pauseOrResume
        operationProgress?.isVisible = operation != null && !pauseOrResume
    }
}

/** Shows the start of a ride (an ISO date) as date with weekday and time; empty without one. */
class StartTimeBinder(private val fragment: Fragment, private val textView: TextView?) : (String?) -> Unit {
    override fun invoke(isoDate: String?) {
        val context = fragment.context ?: return
        val start = SpfServiceUtils.parseDateToEpochMillis(isoDate)?.millisToZonedDateTime()
        textView?.text = start?.let {
            context.getString(
                R.string.haf_xbook_booking_datetime,
                it.getDateString(context, includeWeekDay = true),
                it.getTimeString(context)
            )
        }.orEmpty()
    }
}

/** The ride's counter is shown while the bike is in use and no error is shown. */
object CounterVisibilityMapper : (Boolean?, Boolean?) -> Boolean {
    override fun invoke(inUse: Boolean?, error: Boolean?): Boolean = inUse == true && error != true
}

/** The end-ride button is shown with the counter when the ride can be ended in the app. */
object EndRideButtonVisibilityMapper : (Boolean?, Boolean?) -> Boolean {
    override fun invoke(counterVisible: Boolean?, endAvailable: Boolean?): Boolean =
        counterVisible == true && endAvailable == true
}

/** The hint on how to end the booking is shown with the counter when the ride cannot be ended in the app. */
object EndBookingHintVisibilityMapper : (Boolean?, Boolean?) -> Boolean {
    override fun invoke(counterVisible: Boolean?, endAvailable: Boolean?): Boolean =
        counterVisible == true && endAvailable != true
}
