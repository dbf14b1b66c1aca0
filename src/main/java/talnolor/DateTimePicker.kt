package talnolor

import android.app.Dialog
import android.content.Context
import android.text.format.DateFormat
import de.talnolor.data.MyCalendar

/**
 * Lets the user pick a time of day, starting from [initial] (now when null); with [withDate] the day is picked
 * first. The picked time goes to [listener], with true for "picked in the dialog".
 */
class DateTimePicker(
    private val context: Context,
    private val listener: (MyCalendar, Boolean) -> Unit,
    initial: MyCalendar?,
    private val withDate: Boolean,
) {
    private val picked = if (initial != null) MyCalendar(initial) else MyCalendar()

    fun build(): Dialog = if (withDate) dayDialog(context, picked) { timeDialog().show() } else timeDialog()

    private fun timeDialog(): Dialog =
        timeOfDayDialog(context, picked, DateFormat.is24HourFormat(context)) { listener(MyCalendar(picked), true) }
}
