/*
 * Writes a millisecond timestamp into a text view as a short date plus a time, formatted through a
 * string resource.
 */
package talnolor

import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.millisToZonedDateTime
import de.talnolor.utils.getDateString
import de.talnolor.utils.getTimeString

class DateTimeBinder(
    private val fragment: BookingDetailsFragment,
    private val dateView: TextView,
) : (Long?) -> Unit {
    override fun invoke(t: Long?) {
        // Nothing is written when the fragment has no context or the timestamp is null, so the
        // view keeps its old text.
        fragment.context?.let { context ->
            t?.millisToZonedDateTime()?.let { dateTime ->
                val date = dateTime.getDateString(context, shortFormat = true)
                val time = dateTime.getTimeString(context)
                dateView.text = fragment.context?.getString(
                    R.string.haf_xbook_booking_datetime,
                    date,
                    time
                )
            }
        }
    }
}
