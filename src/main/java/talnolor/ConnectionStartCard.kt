/*
 * Builds the title text for a connection's start card. It takes the day difference between the
 * connection's first section and a freshly created MyCalendar, then picks one of four string
 * resources for it. The chosen text is wrapped in a wrapper resource.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LiveData

import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.utils.CalendarUtils
import de.talnolor.resources.Text
import de.talnolor.utils.extension.DateTimeExt

class ConnectionStartCard(
    connection: Connection,
    navigationProgress: LiveData<*>
) : Card(connection, 0, navigationProgress) {

    override val minProgress = -1

    override val maxProgress = -1

    val lineName: String = connection.departureStop.location.name

    override fun buildTitle(context: Context?): Text {
        val dateTime = MyCalendar()
        // Currently we always take only the first section of the connection
        val sectionDateTime = CalendarUtils.getSectionCalendar(
            connection, connection.getSection(0), true
        )

        // Example: a section day count of 12 and a current count of 10 gives 2, which selects the
        // same-week text.
        val dayDifference = sectionDateTime.daysSinceBase - dateTime.daysSinceBase

        val title = if (dayDifference == 0) {
            // Same-day branch: the text holds the first section's time, not a day name.
            Text.FromResource(
                R.string.haf_navigate_card_start_head_time,
                DateTimeExt.getTimeText(
                    CalendarUtils.getSectionCalendar(
                        connection,
                        connection.sections[0],
                        true
                    ).dateTime
                )
            )
        } else if (dayDifference == 1) {
            // show "tomorrow"
            Text.FromResource(
                R.string.haf_navigate_card_start_head_tomorrow,
                StartDayFormatter(connection).format(dateTime)
            )
        } else if (dayDifference in 2..7) {
            Text.FromResource(
                R.string.haf_navigate_card_start_head_same_week,
                StartDayFormatter(connection).format(dateTime)
            )
        } else {
            // Reached for differences above 7 and for negative differences, such as -1 for a past
            // departure.
            Text.FromResource(
                R.string.haf_navigate_card_start_head_on_other_day,
                StartDayFormatter(connection).format(dateTime)
            )
        }
        return Text.FromResource(R.string.haf_navigate_card_start_head_wrapper, title)
    }

}
